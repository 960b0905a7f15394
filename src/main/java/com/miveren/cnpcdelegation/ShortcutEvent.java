/*
 * Plain holder for one boolean flag, set by the constructor and replaceable through its setter.
 */
package com.miveren.cnpcdelegation;

public
class ShortcutEvent {
    private boolean isShotcut;

    public
    ShortcutEvent(boolean isShotcut) {
        this.isShotcut = isShotcut;
    }

    public
    boolean isShotcut() {
        return isShotcut;
    }

    public
    void setShotcut(boolean shotcut) {
        isShotcut = shotcut;
    }
}
