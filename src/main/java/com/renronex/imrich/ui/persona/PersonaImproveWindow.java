/*
 * Hosts a single tab holding a PersonaImproveContent and passes the window id on to it. The id is
 * copied during init and again on every later setId call. The null check covers setId calls made
 * before init has created the content.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

/**
 * 角色 提升 窗口
 */
public class PersonaImproveWindow extends BaseTabWindow {
    
    private PersonaImproveContent content1;
    
    public void init(Context context, int width, int height) {
        super.init(context, width, height);
        
        content1 = new PersonaImproveContent();
        content1.setId(getId());
        content1.init(context);
        addTab(context.getString(R.string.persona_improve_process), content1);
    }
    
    public void setId(int id) {
        super.setId(id);
        
        if (content1 != null) {
            content1.setId(id);
        }
    }
}
