// Stand-in for com.raltalix.view.DialogType of the (obfuscated) push SDK: how AlertActivity presents a push.
package com.raltalix.view;

public enum DialogType {
    none
}
