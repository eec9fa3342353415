/*
 * Shows FileItem entries from the FileManager activity as rows of a RecyclerView. getItemViewType
 * returns the item's type. onCreateViewHolder uses that type to set the row icon once, and full
 * binds fill the name, date and size text and the selection background. Partial binds that carry
 * Boolean payloads only repaint the selection colour. setItems swaps the list, refreshes every row
 * and replays a fall-down layout animation.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.calc.FileManager;
import com.braratro.calc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileListAdapter extends ConverterListAdapterBase {
    public final DateFormat dateFormat;
    public final FileManager activity;
    public final LayoutInflater inflater;

    /**
     * Only getItemCount reads this list, while row types and content are read by position from
     * activity.currentFolder, so both must hold the same entries in the same order.
     */
    public ArrayList items;

    public FileListAdapter(FileManager activity, ArrayList items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // Both date and time use the MEDIUM style of the default locale.
        this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        this.items = items;
    }

    @Override
    public final RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView.
        LinearLayout convertView = (LinearLayout) this.inflater.inflate(R.layout.file_manager_list_item, parent, false);
        FileViewHolder holder = new FileViewHolder(convertView);
        ImageView icon = convertView.findViewById(R.id.icon);
        // The icon depends only on the view type, so it is set at creation, and a recycled holder
        // of the same type keeps it across rebinds.
        switch (viewType) {
            case 1:
                icon.setImageResource(R.drawable.ic_text_file_24);
                return holder;
            case 2:
                icon.setImageResource(R.drawable.ic_zip_file_24);
                return holder;
            case 3:
                icon.setImageResource(R.drawable.ic_unknown_file_24);
                return holder;
            case 0:
            case 4:
                icon.setImageResource(R.drawable.ic_folder_24);
                return holder;
            // Other types keep whatever icon the layout itself defines.
            default:
                return holder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolderBase holder, int position, List payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder((FileViewHolder) holder, position);
            return;
        }

        FileViewHolder holderViewHolder = (FileViewHolder) holder;
        Iterator iterator = payloads.iterator();

        // Boolean payloads only update the selection highlight.
        while (iterator.hasNext()) {
            Object payload = iterator.next();
            // Payloads that are not Boolean are ignored and leave the row unchanged.
            if (payload instanceof Boolean) {
                boolean isSelected = ((Boolean) payload).booleanValue();
                // Colour 0 is fully transparent, which clears the highlight.
                holderViewHolder.itemView.setBackgroundColor(isSelected ? ColorSchemeDialog.colorState.selectionColor : 0);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        FileItem item = this.activity.currentFolder.get(position);
        return item.type;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerHolderBase holder, int position) {
        FileViewHolder holderViewHolder = (FileViewHolder) holder;
        FileItem item = this.activity.currentFolder.get(position);
        View itemView = holderViewHolder.itemView;
        // The background is set on every bind because recycled rows may still carry another item's
        // highlight.
        itemView.setBackgroundColor(item.selected ? ColorSchemeDialog.colorState.selectionColor : 0);

        TextView label;
        StringBuilder dateText;
        // Type 0 shows only the modified date. Types 1 to 3 append a comma, a space and the size
        // from Formatter.formatFileSize to that date.
        switch (item.type) {
            case 0:
                label = itemView.findViewById(R.id.date);
                label.setText(this.dateFormat.format(Long.valueOf(item.modified)));
                break;
            case 1:
            case 2:
            case 3:
                dateText = DisplayHelper.builderWithString(this.dateFormat.format(Long.valueOf(item.modified))).append(',').append(' ').append(Formatter.formatFileSize(this.activity, item.size));
                label = itemView.findViewById(R.id.date);
                label.setText(dateText);
                break;
            case 4:
                // Type 4 writes ".." into the name view and the item's name into the date view,
                // then returns before the shared name assignment below.
                dateText = DisplayHelper.builderWithChar('.').append('.');
                label = itemView.findViewById(R.id.name);
                label.setText(dateText);
                label = itemView.findViewById(R.id.date);
                label.setText(item.name);
                return;
            default:
                break;
        }

        // Every type except 4 ends here with the item's name in the name view.
        label = itemView.findViewById(R.id.name);
        label.setText(item.name);
    }

    public final void setItems(ArrayList list) {
        this.items = list;
        this.notifyDataSetChanged();
        FileManager activity = this.activity;
        // The animation is loaded only on the first call. Later calls just reschedule it, so every
        // list change replays the effect.
        if (activity.recyclerView.getLayoutAnimation() == null) {
            activity.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down));
        }

        activity.recyclerView.scheduleLayoutAnimation();
    }
}
