package com.selvitia.cp.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvitia.cp.R

/**
 * One tip of the 技巧 list: the "name" extra is its title, the "context" extra its text.
 */
class CheatsItemActivityK : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheats_item)
        findViewById<TextView>(R.id.id_tv_title).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.cheats_item_tv).text = intent.getStringExtra("context")
        val leftIv = findViewById<ImageView>(R.id.id_iv_title_left)
        leftIv.visibility = View.VISIBLE
        leftIv.setOnClickListener { finish() }
    }
}
