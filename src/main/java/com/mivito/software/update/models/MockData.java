/*
 * Builds the fixed menu list. GetAllItems creates six ItemModel entries, each with an id from
 * GoActivity, an icon resource id stored as text, and an English title.
 */
package com.mivito.software.update.models;

import android.content.Context;

import com.mivito.software.update.R;

import java.util.ArrayList;
import java.util.List;

public class MockData
{
    public MockData(Context context)
    {
        this.context = context;
    }

    public Context context;
    /**
     * Scratch reference reused by GetAllItems; after a call it points to the last entry added.
     */
    public ItemModel itemModel;

    /**
     * Returns a new list on each call. GoActivity.UpdateAppList (7) gets no entry, so the ids run
     * from 1 to 6 in enum order.
     */
    public List<ItemModel> GetAllItems()
    {
        List<ItemModel> list = new ArrayList<>();

        // Each entry needs a fresh ItemModel; reusing one would add the same object six times, and
        // every entry would show the last title.
        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.UserAppUpdate.getValue());
        // String.valueOf turns the int resource id into decimal text, so readers must parse it
        // back to an int before loading the image.
        itemModel.setIcon(String.valueOf(R.mipmap.icon_update));
        itemModel.setTitle("User App Update");
        list.add(itemModel);

        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.SystemAppUpdate.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_system));
        itemModel.setTitle("System App Update");
        list.add(itemModel);

        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.UnInstallApp.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_delete));
        itemModel.setTitle("Un-install App");
        list.add(itemModel);

        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.PhoneUpdate.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_device));
        itemModel.setTitle("Phone Update");
        list.add(itemModel);

        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.PermissionManager.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_device));
        itemModel.setTitle("Permission Manager");
        list.add(itemModel);

        itemModel = new ItemModel();
        itemModel.setId(Enums.GoActivity.ClearEmptyFolder.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_folder));
        itemModel.setTitle("Clear Empty Folder");
        list.add(itemModel);


        return list;
    }

}
