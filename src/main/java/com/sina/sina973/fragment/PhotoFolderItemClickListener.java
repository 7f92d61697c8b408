/*
 * Handles a tap on a folder in PhotoFolderFragment's list. It looks up the folder by the row id
 * and tells the parent ImagePickerFragment to switch to that folder's directory. It then removes
 * the fragment tagged "photoFolderTag", using the folder-list animations, and pops the back stack.
 */
package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.ImageFolderModel;

class PhotoFolderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PhotoFolderFragment fragment;

  PhotoFolderItemClickListener(PhotoFolderFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The folder is looked up by row id, not by position; the two agree only when the adapter's
    // getItemId returns the position.
    ImageFolderModel folder = this.fragment.folders.get((int)id);
    FragmentManager fragmentManager = this.fragment.getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment folderFragment = fragmentManager.findFragmentByTag("photoFolderTag");
    transaction.setCustomAnimations(R.anim.folder_list_in, R.anim.folder_list_out, R.anim.folder_list_in, R.anim.folder_list_out);
    ImagePickerFragment pickerFragment = (ImagePickerFragment)this.fragment.getParentFragment();
    if (pickerFragment != null)
    {
      pickerFragment.setCurrentFolder(folder.getDir());
    }
    // close the folder list once a folder is chosen
    if (folderFragment != null)
    {
      transaction.remove(folderFragment);
      transaction.commitAllowingStateLoss();
      fragmentManager.popBackStack();
    }
  }
}
