/*
 * A settings-style screen with three tappable rows (feedback, instructions, version) and a text
 * field that shows the app's version. initViews inflates the layout and stores the rows, their
 * icons and the version label in the nullable fields at the bottom of the class. initData reads
 * those fields, so it depends on initViews having run first. initData loads each icon through
 * Glide, tinting both the placeholder and the loaded bitmap with the accent colour, and it wires
 * the row click handlers.
 */
package com.selvitia.cp.frag

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.selvitia.cp.R
import com.selvitia.cp.activity.FeedBackActivity
import com.selvitia.cp.activity.IntructionDetailActivity
import com.selvitia.cp.utils.BitmapUtil
import com.selvitia.cp.utils.NetUtils

class FragmentFourK : BaseFragment() {

    /**
     * One Intent serves both navigation rows; each click calls setClass before startActivity, so
     * it opens the activity that click just set.
     */
    var intent = Intent()

    /**
     * The casts are to non-null types, so a null inflater or a missing view id throws here instead
     * of leaving a field null.
     */
    override fun initViews(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_four, container, false)
        lay1 = view?.findViewById<View>(R.id.frag_four_lay1) as LinearLayout
        lay2 = view?.findViewById<View>(R.id.frag_four_lay2) as LinearLayout
        lay3 = view?.findViewById<View>(R.id.frag_four_lay3) as LinearLayout
        img1 = view?.findViewById<View>(R.id.frag_four_iv1) as ImageView
        img2 = view?.findViewById<View>(R.id.frag_four_iv2) as ImageView
        img3 = view?.findViewById<View>(R.id.frag_four_iv3) as ImageView
        versionText=view?.findViewById<View>(R.id.frag_four_version) as TextView
        return view
    }

    override fun initData() {
        var packageManager = activity.packageManager
        // Flags 0 ask only for basic package info; only versionName is read, at the version label.
        val packinfo = packageManager.getPackageInfo(activity.packageName, 0)

        //第一个图标染色
        var placeholderBitmap1 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_fankui))
        // The placeholder is tinted synchronously from the same resource, so the icon already
        // shows in the accent colour before Glide delivers its own copy.
        placeholderBitmap1 = BitmapUtil.tintBitmap(placeholderBitmap1, resources.getColor(R.color.colorAccent))
        val drawable1 = BitmapDrawable(placeholderBitmap1)

        // asBitmap makes the target receive a Bitmap that can be tinted. SOURCE caches the
        // untinted original on disk, so the tint is applied again on each load.
        Glide.with(this)
            .load(R.mipmap.icon_fankui)
            .asBitmap()
            .placeholder(drawable1)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object : BitmapImageViewTarget(img1) {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    // super shows the untinted bitmap first; the tinted copy set just below
                    // replaces it.
                    super.onResourceReady(resource, glideAnimation)
                    // resources needs the fragment to be attached. Glide.with(this) clears the load
                    // when the fragment goes, so the callback never fires after detach.
                    val tinted: Bitmap = BitmapUtil.tintBitmap(resource, this@FragmentFourK.resources.getColor(R.color.colorAccent))
                    this@FragmentFourK.img1?.let { it.setImageBitmap(tinted) }
                }
            })
        //第二个图标染色
        var placeholderBitmap2 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_help))
        placeholderBitmap2 = BitmapUtil.tintBitmap(placeholderBitmap2, resources.getColor(R.color.colorAccent))
        val drawable2 = BitmapDrawable(placeholderBitmap2)
        // Same placeholder-then-tint sequence as the first icon, for the second row.
        Glide.with(this)
            .load(R.mipmap.icon_help)
            .asBitmap()
            .placeholder(drawable2)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object : BitmapImageViewTarget(img2) {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    super.onResourceReady(resource, glideAnimation)
                    val tinted: Bitmap = BitmapUtil.tintBitmap(resource, this@FragmentFourK.resources.getColor(R.color.colorAccent))
                    this@FragmentFourK.img2?.let { it.setImageBitmap(tinted) }
                }
            })

        //第三个图标染色
        var placeholderBitmap3 = BitmapUtil.drawableToBitmap(resources.getDrawable(R.mipmap.icon_gengxin))
        placeholderBitmap3 = BitmapUtil.tintBitmap(placeholderBitmap3, resources.getColor(R.color.colorAccent))
        val drawable3 = BitmapDrawable(placeholderBitmap3)
        // Same placeholder-then-tint sequence, for the third row.
        Glide.with(this)
            .load(R.mipmap.icon_gengxin)
            .asBitmap()
            .placeholder(drawable3)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object : BitmapImageViewTarget(img3) {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    super.onResourceReady(resource, glideAnimation)
                    val tinted: Bitmap = BitmapUtil.tintBitmap(resource, this@FragmentFourK.resources.getColor(R.color.colorAccent))
                    this@FragmentFourK.img3?.let { it.setImageBitmap(tinted) }
                }
            })
        // For example, a versionName of 1.2.0 is shown as "V 1.2.0".
        versionText?.text="V ${packinfo.versionName}"

        lay1?.setOnClickListener {
            // Feedback opens only when a network connection is reported; otherwise a short toast
            // asks the user to check the connection and nothing is started.
            val isNetwork=NetUtils.isNetworkConnected(activity)
            if(isNetwork){
                intent?.setClass(activity, FeedBackActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(activity,"请优先检查网络连接!",Toast.LENGTH_SHORT).show()
            }
        }

        // The instructions row opens without any network check.
        lay2?.setOnClickListener {
            intent?.setClass(activity, IntructionDetailActivity::class.java)
            startActivity(intent)
        }

        lay3?.setOnClickListener {
            // Package info is read again on each tap. The toast always reports the current version
            // as the latest, using only this local version name.
            val packinfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            Toast.makeText(activity!!,"当前即为最新版本 ${packinfo.versionName}",Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Left empty: this screen sets no default title.
     */
    override fun setDefaultFragmentTitle(title: String?) {
    }

    /**
     * Left empty: the fragment holds no data that needs clearing.
     */
    override fun clearData() {
    }

    /**
     * The view fields stay null until initViews assigns them, and initData reads them through safe
     * calls.
     */
    var img1: ImageView? = null
    var img2: ImageView? = null
    var img3: ImageView? = null

    var lay1: LinearLayout? = null
    var lay2: LinearLayout? = null
    var lay3: LinearLayout? = null
    var versionText:TextView?=null

}
