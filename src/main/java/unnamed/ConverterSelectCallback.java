package unnamed;

import android.view.View;

/**
 * What a converter list does with a tap on a row and with a row dropped after a long-press drag.
 */
public interface ConverterSelectCallback {
    void onItemClick(View view, int position, int eventX);

    void onDrop(int position);
}
