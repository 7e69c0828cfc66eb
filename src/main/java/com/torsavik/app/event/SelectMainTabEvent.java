package com.torsavik.app.event;

/**
 * Asks MainActivity to switch to the bottom tab whose fragment class is carried here. For the news
 * tab a tab name and category id may also be given, to pick a category inside it; without them the
 * id is -1 and no category is picked.
 */
public class SelectMainTabEvent {
    private Class<?> tabClass;
    private String tabName;
    private int tabId = -1;

    public SelectMainTabEvent(Class<?> tabClass) {
        this.tabClass = tabClass;
    }

    public SelectMainTabEvent(Class<?> tabClass, String tabName, int tabId) {
        this.tabClass = tabClass;
        this.tabName = tabName;
        this.tabId = tabId;
    }

    public Class<?> getTabClass() {
        return tabClass;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabId() {
        return tabId;
    }
}
