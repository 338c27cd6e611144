/*
 * Runs a random-number draw screen with ten buttons, each choosing one kind of draw. When the
 * layout is inflated, initView stores the buttons, cells and item containers in fields and
 * registers the fragment as the click listener for every button. A click then runs four steps in a
 * fixed order. showBigLay shows either one row or three rows, showSmallLay sets which item
 * positions are visible and how they are highlighted, the cells are filled with fresh values, and
 * a label is set from a string resource. Nothing is kept between clicks, because the views
 * themselves hold the last result.
 */
package com.selvitia.cp.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selvitia.cp.R
import java.util.Random

/**
 * Acts as its own View.OnClickListener. initView passes this to all ten buttons, so one onClick
 * receives every click and tells the buttons apart only by view id.
 */
class FragmentSixK : BaseFragment(), View.OnClickListener {
    /**
     * Inflates activity_lucky_num with attachToRoot set to false and returns it after initView has
     * run. If inflater is null, view is null and initView receives null.
     */
    override fun initViews(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.activity_lucky_num, container, false)
        // Must run before the view is returned, so the fields are filled and every button already
        // has its listener by the first click.
        initView(view)
        return view
    }

    /**
     * These overrides are empty because the screen loads and clears nothing itself: every shown
     * value is created inside onClick.
     */
    override fun initData() {}

    override fun clearData() {}

    override fun setDefaultFragmentTitle(title: String?) {}

    /**
     * Every branch follows the same order: showBigLay, then showSmallLay with the button's own
     * number, then the cell texts, then the label. Odd-numbered buttons pass false to showBigLay
     * and fill at most cells 1 to 7. Even-numbered buttons pass true and also fill cells from 8 to
     * 21. The cells each branch writes match the item positions its showSmallLay state leaves
     * visible, so old text in unwritten cells stays out of sight.
     */
    override fun onClick(v: View?) {
        // A null v gives a null id, so no branch matches and the click is ignored. The same
        // happens for any id outside the ten buttons.
        when (v?.id) {
            // Draws seven two-digit values in 1..33 into cells 1 to 7. showSmallLay(1) accents
            // position 5 and keeps positions 6 and 7 plain.
            R.id.lucky_num_btn1 -> {
                showBigLay(false)
                showSmallLay(1)
                // requireView() throws IllegalStateException if the fragment has no view. Clicks
                // reach here only through listeners on that view. Each cell calls randomNum on its
                // own, so two cells can show the same number.
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv6).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv7).text = randomNum(33)
                // The label under the draw comes from a string resource picked per button, here
                // lucky_num_text1. It is written last, after all the cells.
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text1) }
            }
            // The three-row version of button 1: all 21 cells get values in 1..33. showSmallLay(2)
            // repeats the position-5 accent in each row, at cells 5, 12 and 19.
            R.id.lucky_num_btn2 -> {
                showBigLay(true)
                showSmallLay(2)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv6).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv7).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv8).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv9).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv10).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv11).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv12).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv13).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv14).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv15).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv16).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv17).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv18).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv19).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv20).text = randomNum(33)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv21).text = randomNum(33)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text2) }
            }
            // Same seven cells as button 1, but the range is 1..35. showSmallLay(3) moves the
            // accent from position 5 to position 7.
            R.id.lucky_num_btn3 -> {
                showBigLay(false)
                showSmallLay(3)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv6).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv7).text = randomNum(35)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text3) }
            }
            // The three-row version of button 3: 21 cells in 1..35, with the accent on cells 7, 14
            // and 21.
            R.id.lucky_num_btn4 -> {
                showBigLay(true)
                showSmallLay(4)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv6).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv7).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv8).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv9).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv10).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv11).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv12).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv13).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv14).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv15).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv16).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv17).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv18).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv19).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv20).text = randomNum(35)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv21).text = randomNum(35)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text4) }
            }
            // Three single digits, one for each of cells 1 to 3. showSmallLay(5) hides item
            // containers 4 to 7, so the values left there by an earlier draw are not seen.
            R.id.lucky_num_btn5 -> {
                showBigLay(false)
                showSmallLay(5)
                // Random().nextInt(10) gives 0 to 9, shown as one character with no padding. A new
                // Random instance is made for every cell.
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text5) }
            }
            // Three single digits in each of the three rows: cells 1 to 3, 8 to 10 and 15 to 17.
            // showSmallLay(6) hides positions 4 to 7, 11 to 14 and 18 to 21 in all rows.
            R.id.lucky_num_btn6 -> {
                showBigLay(true)
                showSmallLay(6)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                // Cells 8 to 10 and 15 to 17 follow the id numbering in steps of seven. They line
                // up with cells 1 to 3, just as lay11 and lay18 line up with lay4.
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv8).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv9).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv10).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv15).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv16).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv17).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text6) }
            }
            // Same cells and visibility as button 5: three digits in cells 1 to 3, with item
            // positions 4 to 7 hidden. Only the label differs.
            R.id.lucky_num_btn7 -> {
                showBigLay(false)
                showSmallLay(7)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text7) }
            }
            // Same cells and visibility as button 6: nine digits across three rows, with positions
            // 4 to 7 of each row hidden. Only the label differs.
            R.id.lucky_num_btn8 -> {
                showBigLay(true)
                showSmallLay(8)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv8).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv9).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv10).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv15).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv16).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv17).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text8) }
            }
            // Five digits in cells 1 to 5. showSmallLay(9) keeps containers 4 and 5 visible, hides
            // 6 and 7, and accents position 5.
            R.id.lucky_num_btn9 -> {
                showBigLay(false)
                showSmallLay(9)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text9) }
            }
            // Five digits in each of the three rows: cells 1 to 5, 8 to 12 and 15 to 19, which is
            // fifteen values in all. showSmallLay(10) keeps positions 4 and 5 of each row visible
            // and accents cells 5, 12 and 19.
            R.id.lucky_num_btn10 -> {
                showBigLay(true)
                showSmallLay(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv1).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv2).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv3).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv4).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv5).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv8).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv9).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv10).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv11).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv12).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv15).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv16).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv17).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv18).text = "" + Random().nextInt(10)
                requireView().findViewById<TextView>(R.id.lucky_num_item_tv19).text = "" + Random().nextInt(10)
                resources?.let { requireView().findViewById<TextView>(R.id.lucky_num_tv).text = it.getString(R.string.lucky_num_text10) }
            }
        }
    }

    /**
     * The ten buttons. They are kept only so initView can attach the listener, because onClick
     * matches the view id and never these fields.
     */
    var btn1: TextView? = null
    var btn2: TextView? = null
    var btn3: TextView? = null
    var btn4: TextView? = null
    var btn5: TextView? = null
    var btn6: TextView? = null
    var btn7: TextView? = null
    var btn8: TextView? = null
    var btn9: TextView? = null
    var btn10: TextView? = null
    /**
     * text0 to text21 point at the cells with the same number. showSmallLay recolours cells
     * through these fields, while onClick writes text by finding the views again with
     * requireView(). Both reach the same views, because initView refills these fields each time
     * the layout is inflated.
     */
    var text0: TextView? = null
    var text1: TextView? = null
    var text2: TextView? = null
    var text3: TextView? = null
    var text4: TextView? = null
    var text5: TextView? = null
    var text6: TextView? = null
    var text7: TextView? = null
    var text8: TextView? = null
    var text9: TextView? = null
    var text10: TextView? = null
    var text11: TextView? = null
    var text12: TextView? = null
    var text13: TextView? = null
    var text14: TextView? = null
    var text15: TextView? = null
    var text16: TextView? = null
    var text17: TextView? = null
    var text18: TextView? = null
    var text19: TextView? = null
    var text20: TextView? = null
    var text21: TextView? = null
    /**
     * biglay1 to biglay3 are the row containers that showBigLay switches.
     */
    var biglay1: LinearLayout? = null
    var biglay2: LinearLayout? = null
    var biglay3: LinearLayout? = null
    /**
     * The lay fields are the item containers for positions 4 to 7, 11 to 14 and 18 to 21. These
     * are the only containers that showSmallLay hides or gives a new background.
     */
    var lay4: LinearLayout? = null
    var lay5: LinearLayout? = null
    var lay6: LinearLayout? = null
    var lay7: LinearLayout? = null
    var lay11: LinearLayout? = null
    var lay12: LinearLayout? = null
    var lay13: LinearLayout? = null
    var lay14: LinearLayout? = null
    var lay18: LinearLayout? = null
    var lay19: LinearLayout? = null
    var lay20: LinearLayout? = null
    var lay21: LinearLayout? = null

     /**
      * Looks up every view by id and caches it in the matching field. v must be the inflated
      * layout: with v null, v?.findViewById gives null and the cast to TextView throws. The same
      * throw happens if an id is missing from the layout.
      */
     fun initView(v: View?) {
        // Each button is stored and then given the fragment as its listener. The listener is
        // attached before the next button is looked up.
        btn1 = v?.findViewById<View>(R.id.lucky_num_btn1) as TextView
        btn1?.setOnClickListener(this)
        btn2 = v?.findViewById<View>(R.id.lucky_num_btn2) as TextView
        btn2?.setOnClickListener(this)
        btn3 = v?.findViewById<View>(R.id.lucky_num_btn3) as TextView
        btn3?.setOnClickListener(this)
        btn4 = v?.findViewById<View>(R.id.lucky_num_btn4) as TextView
        btn4?.setOnClickListener(this)
        btn5 = v?.findViewById<View>(R.id.lucky_num_btn5) as TextView
        btn5?.setOnClickListener(this)
        btn6 = v?.findViewById<View>(R.id.lucky_num_btn6) as TextView
        btn6?.setOnClickListener(this)
        btn7 = v?.findViewById<View>(R.id.lucky_num_btn7) as TextView
        btn7?.setOnClickListener(this)
        btn8 = v?.findViewById<View>(R.id.lucky_num_btn8) as TextView
        btn8?.setOnClickListener(this)
        btn9 = v?.findViewById<View>(R.id.lucky_num_btn9) as TextView
        btn9?.setOnClickListener(this)
        btn10 = v?.findViewById<View>(R.id.lucky_num_btn10) as TextView
        btn10?.setOnClickListener(this)
        text0 = v?.findViewById<View>(R.id.lucky_num_item_tv0) as TextView
        text1 = v?.findViewById<View>(R.id.lucky_num_item_tv1) as TextView
        text2 = v?.findViewById<View>(R.id.lucky_num_item_tv2) as TextView
        text3 = v?.findViewById<View>(R.id.lucky_num_item_tv3) as TextView
        text4 = v?.findViewById<View>(R.id.lucky_num_item_tv4) as TextView
        text5 = v?.findViewById<View>(R.id.lucky_num_item_tv5) as TextView
        text6 = v?.findViewById<View>(R.id.lucky_num_item_tv6) as TextView
        text7 = v?.findViewById<View>(R.id.lucky_num_item_tv7) as TextView
        text8 = v?.findViewById<View>(R.id.lucky_num_item_tv8) as TextView
        text9 = v?.findViewById<View>(R.id.lucky_num_item_tv9) as TextView
        text10 = v?.findViewById<View>(R.id.lucky_num_item_tv10) as TextView
        text11 = v?.findViewById<View>(R.id.lucky_num_item_tv11) as TextView
        text12 = v?.findViewById<View>(R.id.lucky_num_item_tv12) as TextView
        text13 = v?.findViewById<View>(R.id.lucky_num_item_tv13) as TextView
        text14 = v?.findViewById<View>(R.id.lucky_num_item_tv14) as TextView
        text15 = v?.findViewById<View>(R.id.lucky_num_item_tv15) as TextView
        text16 = v?.findViewById<View>(R.id.lucky_num_item_tv16) as TextView
        text17 = v?.findViewById<View>(R.id.lucky_num_item_tv17) as TextView
        text18 = v?.findViewById<View>(R.id.lucky_num_item_tv18) as TextView
        text19 = v?.findViewById<View>(R.id.lucky_num_item_tv19) as TextView
        text20 = v?.findViewById<View>(R.id.lucky_num_item_tv20) as TextView
        text21 = v?.findViewById<View>(R.id.lucky_num_item_tv21) as TextView
        // The row containers and item containers must be LinearLayout in the layout, or these
        // casts throw ClassCastException.
        biglay1 = v?.findViewById<View>(R.id.lucky_num_lay1) as LinearLayout
        biglay2 = v?.findViewById<View>(R.id.lucky_num_lay2) as LinearLayout
        biglay3 = v?.findViewById<View>(R.id.lucky_num_lay3) as LinearLayout
        lay4 = v?.findViewById<View>(R.id.lucky_num_item_lay4) as LinearLayout
        lay5 = v?.findViewById<View>(R.id.lucky_num_item_lay5) as LinearLayout
        lay6 = v?.findViewById<View>(R.id.lucky_num_item_lay6) as LinearLayout
        lay7 = v?.findViewById<View>(R.id.lucky_num_item_lay7) as LinearLayout
        lay11 = v?.findViewById<View>(R.id.lucky_num_item_lay11) as LinearLayout
        lay12 = v?.findViewById<View>(R.id.lucky_num_item_lay12) as LinearLayout
        lay13 = v?.findViewById<View>(R.id.lucky_num_item_lay13) as LinearLayout
        lay14 = v?.findViewById<View>(R.id.lucky_num_item_lay14) as LinearLayout
        lay18 = v?.findViewById<View>(R.id.lucky_num_item_lay18) as LinearLayout
        lay19 = v?.findViewById<View>(R.id.lucky_num_item_lay19) as LinearLayout
        lay20 = v?.findViewById<View>(R.id.lucky_num_item_lay20) as LinearLayout
        lay21 = v?.findViewById<View>(R.id.lucky_num_item_lay21) as LinearLayout
    }


     /**
      * Only biglay2 and biglay3 actually change. biglay1 is set VISIBLE in both branches, so the
      * first row always stays on screen. GONE removes a row from the layout, so the remaining rows
      * take no space for it.
      */
     fun showBigLay(isShow: Boolean) {
        if (isShow) {
            biglay1?.visibility = View.VISIBLE
            biglay2?.visibility = View.VISIBLE
            biglay3?.visibility = View.VISIBLE
        } else {
            // The false branch still sets biglay1 to VISIBLE, so single-row draws always keep
            // their row.
            biglay1?.visibility = View.VISIBLE
            biglay2?.visibility = View.GONE
            biglay3?.visibility = View.GONE
        }
    }

     /**
      * state matches the number of the button that was clicked. Any value outside 1 to 10 falls
      * through the when and changes nothing. The method only touches item containers 4 to 7, 11 to
      * 14 and 18 to 21 and their cells' text colours; cells 1 to 3 of each row are never restyled
      * here.
      */
     fun showSmallLay(state: Int) {
        when (state) {
            // Position 5 gets item_bool_bg and colorAccent text. Positions 6 and 7 get
            // item_bool_bg2 and colorPrimary text. Position 4 is made visible but left unstyled.
            1 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.VISIBLE
                lay7?.visibility = View.VISIBLE
                // Each visible state writes the background and colour of every styled position it
                // shows, so an earlier highlight does not stick. For example, after state 3
                // accents position 7, state 1 sets lay7 back to item_bool_bg2 with colorPrimary
                // text.
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay6?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay7?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text6?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text7?.setTextColor(it.getColor(R.color.colorPrimary)) }
            }
            2 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.VISIBLE
                lay7?.visibility = View.VISIBLE
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay6?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay7?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text6?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text7?.setTextColor(it.getColor(R.color.colorPrimary)) }
                // The second and third rows repeat the row-one pattern shifted by seven: lay12 and
                // lay19 take the accent, and lay13, lay14, lay20 and lay21 stay plain.
                lay11?.visibility = View.VISIBLE
                lay12?.visibility = View.VISIBLE
                lay13?.visibility = View.VISIBLE
                lay14?.visibility = View.VISIBLE
                lay12?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay13?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay14?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                resources?.let { text12?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text13?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text14?.setTextColor(it.getColor(R.color.colorPrimary)) }
                lay18?.visibility = View.VISIBLE
                lay19?.visibility = View.VISIBLE
                lay20?.visibility = View.VISIBLE
                lay21?.visibility = View.VISIBLE
                lay19?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay20?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay21?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                resources?.let { text19?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text20?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text21?.setTextColor(it.getColor(R.color.colorPrimary)) }
            }
            // The mirror of state 1: positions 5 and 6 become plain and position 7 takes the
            // item_bool_bg accent. Rows two and three are not touched, because onClick has hidden
            // them with showBigLay(false).
            3 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.VISIBLE
                lay7?.visibility = View.VISIBLE
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay6?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay7?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text6?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text7?.setTextColor(it.getColor(R.color.colorAccent)) }
            }
            // The three-row version of state 3: the accent sits on positions 7, 14 and 21, and
            // positions 5, 6, 12, 13, 19 and 20 are plain.
            4 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.VISIBLE
                lay7?.visibility = View.VISIBLE
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay6?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay7?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text6?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text7?.setTextColor(it.getColor(R.color.colorAccent)) }
                lay11?.visibility = View.VISIBLE
                lay12?.visibility = View.VISIBLE
                lay13?.visibility = View.VISIBLE
                lay14?.visibility = View.VISIBLE
                lay12?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay13?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay14?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                resources?.let { text12?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text13?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text14?.setTextColor(it.getColor(R.color.colorAccent)) }
                lay18?.visibility = View.VISIBLE
                lay19?.visibility = View.VISIBLE
                lay20?.visibility = View.VISIBLE
                lay21?.visibility = View.VISIBLE
                lay19?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay20?.background = resources?.getDrawable(R.drawable.item_bool_bg2)
                lay21?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                resources?.let { text19?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text20?.setTextColor(it.getColor(R.color.colorPrimary)) }
                resources?.let { text21?.setTextColor(it.getColor(R.color.colorAccent)) }
            }
            // Only hides the four containers and does not reset their styles. The next visible
            // state rewrites whatever styling it needs.
            5, 7 -> {
                lay4?.visibility = View.GONE
                lay5?.visibility = View.GONE
                lay6?.visibility = View.GONE
                lay7?.visibility = View.GONE
            }
            // Hides positions 4 to 7 in all three rows, so only the first three cells of each row
            // remain visible.
            6, 8 -> {
                lay4?.visibility = View.GONE
                lay5?.visibility = View.GONE
                lay6?.visibility = View.GONE
                lay7?.visibility = View.GONE
                lay11?.visibility = View.GONE
                lay12?.visibility = View.GONE
                lay13?.visibility = View.GONE
                lay14?.visibility = View.GONE
                lay18?.visibility = View.GONE
                lay19?.visibility = View.GONE
                lay20?.visibility = View.GONE
                lay21?.visibility = View.GONE
            }
            // Shows positions 4 and 5 and hides 6 and 7. Only lay5 and text5 are restyled, which
            // is enough because lay6 and lay7 are hidden.
            9 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.GONE
                lay7?.visibility = View.GONE
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorAccent)) }
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg)
            }
            // State 9 applied to all three rows: positions 4 and 5, 11 and 12, and 18 and 19 are
            // visible, and cells 5, 12 and 19 are accented.
            10 -> {
                lay4?.visibility = View.VISIBLE
                lay5?.visibility = View.VISIBLE
                lay6?.visibility = View.GONE
                lay7?.visibility = View.GONE
                lay11?.visibility = View.VISIBLE
                lay12?.visibility = View.VISIBLE
                lay13?.visibility = View.GONE
                lay14?.visibility = View.GONE
                lay18?.visibility = View.VISIBLE
                lay19?.visibility = View.VISIBLE
                lay20?.visibility = View.GONE
                lay21?.visibility = View.GONE
                resources?.let { text5?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text12?.setTextColor(it.getColor(R.color.colorAccent)) }
                resources?.let { text19?.setTextColor(it.getColor(R.color.colorAccent)) }
                lay5?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay12?.background = resources?.getDrawable(R.drawable.item_bool_bg)
                lay19?.background = resources?.getDrawable(R.drawable.item_bool_bg)
            }
        }
    }

    // Random number in 1..num, zero-padded to two digits
    fun randomNum(num: Int): String {
        // Math.random() lies in [0, 1), so truncating num times that value gives 0 to num − 1, and
        // adding 1 gives 1 to num. For example, with num = 33, 0.5 gives 16.5, which truncates to
        // 16 and becomes 17; 0.1 gives 3.3, which truncates to 3 and becomes 4.
        val result = (num * Math.random()).toInt() + 1
        // Values below 10 get a leading zero, so 4 becomes "04" and 17 stays "17", and every value
        // from callers here is two characters wide. With num = 0 the product is 0, so the result
        // is always "01".
        return if (result < 10) {
            "0$result"
        } else {
            "" + result
        }
    }
}
