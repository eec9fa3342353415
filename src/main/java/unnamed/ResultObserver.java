package unnamed;

import androidx.lifecycle.Observer;

import com.braratro.calc.R;
import com.braratro.calc.UnitConverter;

/**
 * Observes the import queues of the converter list: kind 0 the number of files found in the
 * exchange folder, kind 1 the number of converters an import made.
 */
public final class ResultObserver implements Observer {
    public final UnitConverter.ConverterListDialog dialog;
    public final int kind;

    public ResultObserver(UnitConverter.ConverterListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        UnitConverter.ConverterListDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                // the options button now imports the files found
                dialog.optionsMode = 8;
                dialog.updateOptionsLabel();
                Messages.show(DisplayHelper.resetAndAppend(dialog.getText(R.string.files_found)).append(' ')
                        .append(((FileCountMessage) value).count).toString(), 0);
                break;
            }
            case 1: {
                int count = dialog.converterCursor.getCount();
                dialog.reloadConverters();
                dialog.adapter.notifyItemRangeInserted(count, ((ImportCountEvent) value).count);
                dialog.resetOptions(dialog.optionsButton);
                Messages.show(DisplayHelper.resetAndAppend(dialog.getText(R.string.imported)).append(' ')
                        .append(((ImportCountEvent) value).count).toString(), 0);
                break;
            }
        }
    }
}
