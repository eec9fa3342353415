/*
 * Confirms the file name dialog. It trims spaces from the name, ignores an empty name, then either
 * creates a folder or an empty file inside h.name, or renames the file at h.name within its
 * parent. prepareNameField can stop either path early and leave the dialog open. On success the
 * new File goes to applyResult; on failure an error is shown. Either way the dialog then closes.
 */
package com.braratro.calc;

import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;

import unnamed.CalcUtils;
import unnamed.Display;

public final class FileNameConfirmListener implements View.OnClickListener {
    public final FileManager.FileNameHandler handler;
    public final EditText nameField;
    public FileNameConfirmListener(FileManager.FileNameHandler fileNameHandler, EditText editText) {
        handler = fileNameHandler;
        nameField = editText;
    }

    @Override
    public void onClick(View v) {

        EditText nf = nameField;
        CharSequence text = nf.getText();
        int length = text.length();
        // Text is reset only when the first or last character is a space, so a clean name keeps
        // its text.
        if(length != 0) {
            if(text.charAt(0) != ' ') {
                if(text.charAt(length-1) == ' ')
                    nf.setText(CalcUtils.trimSpaces(nf.getText()));
            } else {
                nf.setText(CalcUtils.trimSpaces(nf.getText()));
            }
        }
        // A name of only spaces trims to empty and leaves the dialog open.
        if(nf.length() == 0) {
            return;
        }
        FileManager.FileNameHandler h = handler;
        boolean b;
        File f;
        if(h.create){
            if(!FileManager.FileNameHandler.prepareNameField(h.name, nf)) {
                return;
            }
            f = new File(h.name,nf.getText().toString());
            // Type 0 creates a folder; any other type creates an empty file. createNewFile returns
            // false when the file already exists.
            if(h.typeSelector.selectedType == 0) {
                b = f.mkdir();
            } else {
                try {
                    b = f.createNewFile();
                } catch(IOException e) {
                    b = false;
                }
            }
        } else {
            // In rename mode, h.name is the file's own path, and the new name stays in the same
            // parent.
            f = new File(h.name);
            String s = f.getParent();
            if(!FileManager.FileNameHandler.prepareNameField(s, nf)) {
                return;
            }
            File renamed = new File(s, nf.getText().toString());
            b = f.renameTo(renamed);
            f = renamed;
        }
        if(b) {
            h.applyResult(f);
        } else {
            Display.showMessage(null, R.string.error);
        }
        h.dismissInternal(false, false, false);
    }
}
