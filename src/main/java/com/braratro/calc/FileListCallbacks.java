/*
 * Selection callbacks for the file manager's list. A tap opens a folder, which is pushed onto
 * folderStack, opens a text file in a fragment, or pops back up for a type 4 row. Toggles turn
 * selection mode on and off. Moving a selected row fills in the gap up to the next selected row.
 * Every method indexes manager.currentFolder by adapter position.
 */
package com.braratro.calc;

import android.view.View;

import java.io.File;
import java.util.HashMap;

import unnamed.FileItem;
import unnamed.FileFolder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.SelectionCallbacks;
import unnamed.DisplayHelper;

/** Обработчик действий с файлами, находящимися в списке. */

public final class FileListCallbacks implements SelectionCallbacks
{
public final FileManager manager;
public FileListCallbacks(FileManager manager)
{
this.manager = manager;
}

@Override public boolean canSelect(int position)
{return manager.currentFolder.get(position).type!=4;}

@Override public boolean onItemMoved(int fromPosition)
{
FileManager manager = this.manager;
// Example: rows 2 and 6 are selected and the move starts at 6. above finds 2; nothing is selected
// below, so fromPosition stays 6. count is 3, so rows 3, 4 and 5 become selected. If nothing is
// selected on either side, count is -1 and nothing changes.
if(manager.currentFolder.get(fromPosition).selected)
{// Отмечаем файлы между ближайшими отмеченными сверху и снизу
int above;
for(above = fromPosition - 1; above >= 0; --above)
{
if(manager.currentFolder.get(above).selected) break;
}
if(above<0)
{
above = fromPosition;
}
for(int i = fromPosition + 1; i < manager.currentFolder.size(); ++i)
{
if(manager.currentFolder.get(i).selected)
{
fromPosition = i;
break;
}
}
int count = fromPosition - above - 1;
while(--fromPosition > above) manager.currentFolder.get(fromPosition).selected = true;
if(count>0) manager.adapter.notifyRangeChanged(above + 1, Boolean.TRUE, count);
}
return false;
}

@Override public void onSelectionModeChanged(boolean allowed) {}

@Override public boolean isSelectionEnabled()
{return manager.selectionMode;}

@Override public void onItemTapped(View tapped, int position, float x)
{
FileManager manager = this.manager;
final FileItem item = manager.currentFolder.get(position);
File file = new File(item.path);
if(file.exists())
{
switch(item.type)
{
case 0:
if(file.isDirectory())
{
// Открытие папки
String absolutePath = file.getAbsolutePath();
FileFolder folder = manager.populateSubfolder(file, new FileFolder(absolutePath));
// An empty subfolder is not entered, and the view stays on the current folder.
if(!folder.isEmpty())
{
HashMap<String, FileFolder> folderStack = manager.folderStack;
// The key comes from the stack size before insertion, so each push gets a new key.
String newKey = DisplayHelper.intToString(folderStack.size());
manager.currentFolder = folder;
folderStack.put(newKey, manager.currentFolder);
manager.showPath(manager.currentFolder.path);
manager.adapter.setItems(manager.currentFolder);
}
}
else manager.resetToRoot();
break;
case 1:
// Открытие файла
FragmentManager supportFragmentManager = manager.getSupportFragmentManager();
String fragmentTag = file.getName();
// The file name doubles as the fragment tag, so tapping a file that is already open adds nothing.
if(supportFragmentManager.findFragmentByTag(fragmentTag)==null)
{
// The name on disk must still match the listed name; otherwise, as with any missing path, the view
// resets to root.
if(file.isFile() && fragmentTag.contentEquals(item.name))
{
FragmentTransaction ft = supportFragmentManager.beginTransaction();
ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
FileManager.TextInfoFragment fragment = new FileManager.TextInfoFragment(0);
fragment.path = item.path;
fragment.title = item.name;
ft.add(R.id.frame, fragment, fragmentTag);
ft.addToBackStack(null);
ft.commit();
}
else manager.resetToRoot();
}
break;
case 4:// Возврат наверх
manager.popFolder();
}
}
else manager.resetToRoot();
}

@Override public void onItemToggled(int position)
{
FileManager manager = this.manager;
FileItem item = manager.currentFolder.get(position);
if(item.selected)
{// Удаление из выделения
item.selected = false;
// Clearing the last selected item leaves selection mode.
boolean selectionEmpty = true;
for(FileItem cell : manager.currentFolder)
{
if(cell.selected)
{
selectionEmpty = false;
break;
}
}
if(selectionEmpty) manager.setSelectionMode(false);
}
else
{// Добавление к выделению
item.selected = true;
if(!manager.selectionMode) manager.setSelectionMode(true);
}
// The new selected state is sent as the payload for a partial rebind.
manager.adapter.notifyItemChanged(position, item.selected);
}
}
