/*
 * Activity that only inflates the activity_snap_shot layout as its content view when it is
 * created.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velnevio.nagc2018.R

class SnapShotActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
