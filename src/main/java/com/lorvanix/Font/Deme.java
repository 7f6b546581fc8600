/*
 * An activity that only runs the superclass onCreate; it sets no layout and keeps no state.
 */
package com.lorvanix.Font;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class Deme extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}
