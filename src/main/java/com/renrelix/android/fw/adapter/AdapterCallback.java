/*
 * Handles main-thread messages for BaseListAdapter. Code 1 triggers notifyDataSetChanged and
 * returns true; any other code returns false, leaving it unhandled.
 */
package com.renrelix.android.fw.adapter;

import android.os.Message;

final class AdapterCallback
    implements android.os.Handler.Callback
{

    final BaseListAdapter adapter;

    AdapterCallback(BaseListAdapter adapter)
    {
        this.adapter = adapter;
       
    }

    public final boolean handleMessage(Message message)
    {
        boolean flag = true;
        switch(message.what)
        {
        
        case 1: 
            adapter.notifyDataSetChanged();
            break;
        default:
          flag = false;
          break;  

        }
        return flag;

    }
}
