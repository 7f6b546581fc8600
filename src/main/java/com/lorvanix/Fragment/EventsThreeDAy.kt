/*
 * A platform android.app Fragment that leaves view creation to the base class and so supplies no
 * view of its own.
 */
package com.lorvanix.Fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

public class EventsThreeDAy : Fragment() {


    override fun onCreateView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
