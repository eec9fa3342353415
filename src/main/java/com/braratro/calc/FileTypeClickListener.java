/*
 * Puts the file type selector on 0 (folder) for type index 0, and on 1 (file) for every other
 * index.
 */
package com.braratro.calc;

import android.view.View;

public final class FileTypeClickListener implements View.OnClickListener{
    public final FileManager.FileNameHandler.FileTypeSelector selector;
    public final int type;

    public FileTypeClickListener(FileManager.FileNameHandler.FileTypeSelector fileTypeSelector, int typeIndex) {
        type = typeIndex;
        selector = fileTypeSelector;
    }

    @Override
    public void onClick(View v) {
        switch(this.type) {
            case 0:
                selector.setSelectedType(0);
                break;
            default:
                selector.setSelectedType(1);
        }
    }
}
