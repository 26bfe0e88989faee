/*
 * Callback contract that receives a float value along with a left and a right TextView when a
 * click happens.
 */
package com.galvara.sgj18.fish.impl;

import android.widget.TextView;

public interface OnMutiBarListener {
    public void click(float value,TextView left,TextView right);
}
