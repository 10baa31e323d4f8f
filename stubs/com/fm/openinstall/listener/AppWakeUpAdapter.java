/*
 * Stand-in for OpenInstall's AppWakeUpAdapter (com.fm.openinstall): receives the data of a link
 * that opened the app.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {

    public abstract void onWakeUp(AppData appData);
}
