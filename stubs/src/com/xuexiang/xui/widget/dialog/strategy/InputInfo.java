// Stand-in for the XUI library's InputInfo (not served by any registry here): only the members this module calls.
package com.xuexiang.xui.widget.dialog.strategy;

public class InputInfo {
    private final int inputType;
    private final String hint;
    private final String prefill;
    private final boolean allowEmptyInput;

    public InputInfo(int inputType, String hint) {
        this(inputType, hint, null, true);
    }

    public InputInfo(int inputType, String hint, String prefill, boolean allowEmptyInput) {
        this.inputType = inputType;
        this.hint = hint;
        this.prefill = prefill;
        this.allowEmptyInput = allowEmptyInput;
    }

    public int getInputType() {
        return inputType;
    }

    public String getHint() {
        return hint;
    }

    public String getPrefill() {
        return prefill;
    }

    public boolean isAllowEmptyInput() {
        return allowEmptyInput;
    }
}
