/*
 * Shows seventeen numeric settings, each a RubberSeekBar paired with a TextView, plus one on/off
 * Switch, and keeps them all in the private SharedPreferences file "YourPreference". Each time the
 * view is created it reads the ints canshu1 to canshu17, using a fixed default when a key is
 * absent. It pushes them into the seekbars and writes each label through CommonUtils.setConcatText
 * with a Chinese prefix. Only then does it attach listeners, so every later seekbar change
 * relabels its TextView and stores the new value under the same key. The switch state comes from
 * the string key kaiguan, and its changes go to CanshuSwitchListener, which is given this
 * fragment.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.handler.CanshuSwitchListener
import app.handler.CommonUtils
import com.jem.rubberpicker.RubberSeekBar
import com.gallabex.html.R

/**
 * Every view field is lateinit and bound in onCreateView, so nothing may touch them before the
 * view exists. The listeners created there read these fields when they run rather than looking the
 * views up again.
 */
class CanshuFragment : Fragment() {

    /**
     * Assigned in onCreateView from the private file "YourPreference". It is not private, so code
     * outside this class can reach it, but only after onCreateView has run; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * labelN shows the current value of seekBarN. The number N ties the label, the seekbar and the
     * preference key canshuN together, and that pairing is kept by hand both in the startup code
     * and in each listener.
     */
    private lateinit var label1: TextView
    private lateinit var label2: TextView
    private lateinit var label3: TextView
    private lateinit var label4: TextView
    private lateinit var label5 : TextView
    private lateinit var label6: TextView
    private lateinit var label7: TextView
    private lateinit var label8: TextView
    private lateinit var label9: TextView
    private lateinit var label10: TextView
    private lateinit var label11: TextView
    private lateinit var label12: TextView
    private lateinit var label13: TextView
    private lateinit var label14: TextView
    private lateinit var label15: TextView
    private lateinit var label16: TextView
    private lateinit var label17: TextView


    /**
     * seekBarN edits the value stored under canshuN. Whatever position the layout gives it is
     * replaced by setCurrentValue in onCreateView.
     */
    private lateinit var seekBar1: RubberSeekBar
    private lateinit var seekBar2: RubberSeekBar
    private lateinit var seekBar3: RubberSeekBar
    private lateinit var seekBar4: RubberSeekBar
    private lateinit var seekBar5: RubberSeekBar
    private lateinit var seekBar6: RubberSeekBar
    private lateinit var seekBar7: RubberSeekBar
    private lateinit var seekBar8: RubberSeekBar
    private lateinit var seekBar9: RubberSeekBar
    private lateinit var seekBar10: RubberSeekBar
    private lateinit var seekBar11: RubberSeekBar
    private lateinit var seekBar12: RubberSeekBar
    private lateinit var seekBar13: RubberSeekBar
    private lateinit var seekBar14: RubberSeekBar
    private lateinit var seekBar15:RubberSeekBar
    private lateinit var seekBar16:RubberSeekBar
    private lateinit var seekBar17:RubberSeekBar
    /**
     * Mirrors the flag kept as the string "kaiguan". Its change handling lives in
     * CanshuSwitchListener, not in this class.
     */
    private lateinit var underlineSwitch: Switch

    companion object {
        @JvmField
        val ZERO = 0
    }

    /**
     * Writes one int under key through a fresh editor. apply() updates the in-memory preferences
     * at once and writes to disk in the background, so a later getInt in the same process already
     * sees the value. It runs on every progress callback, so a drag produces one write per
     * reported value, and the last one wins. Example: moving seekBar4 to 180 stores canshu4 = 180.
     */
    private fun saveCanshu(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()

    }

    /**
     * Runs the whole setup in a fixed order: bind views, open preferences, read the stored values,
     * set seekbars and labels, set the switch, and only then register listeners. Because listeners
     * come last, the initial setCurrentValue and isChecked calls happen while no listener exists,
     * so they neither rewrite preferences nor reach CanshuSwitchListener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_canshu, container, false)
        // 初始化视图
        label1 = view.findViewById(R.id.Label1)
        label2 = view.findViewById(R.id.Label2)
        label3 = view.findViewById(R.id.Label3)
        label4 = view.findViewById(R.id.Label4)
        label5 = view.findViewById(R.id.Label5)
        label6 = view.findViewById(R.id.Label6)
        label7 = view.findViewById(R.id.Label7)
        label8 = view.findViewById(R.id.Label8)
        label9 = view.findViewById(R.id.Label9)
        label10 = view.findViewById(R.id.Label10)
        label11 = view.findViewById(R.id.Label11)
        label12 = view.findViewById(R.id.Label12)
        label13 = view.findViewById(R.id.Label13)
        label14 = view.findViewById(R.id.Label14)
        label15 = view.findViewById(R.id.Label15)
        label16 = view.findViewById(R.id.Label16)
        label17= view.findViewById(R.id.Label17)

        // findViewById is inferred as RubberSeekBar from each field's type, so an id that points
        // at a different widget type fails here with a ClassCastException.
        seekBar1 = view.findViewById(R.id.SeekBar1)
        seekBar2 = view.findViewById(R.id.SeekBar2)
        seekBar3 = view.findViewById(R.id.SeekBar3)
        seekBar4 = view.findViewById(R.id.SeekBar4)
        seekBar5 = view.findViewById(R.id.SeekBar5)
        seekBar6 = view.findViewById(R.id.SeekBar6)
        seekBar7 = view.findViewById(R.id.SeekBar7)
        seekBar8 = view.findViewById(R.id.SeekBar8)
        seekBar9 = view.findViewById(R.id.SeekBar9)
        seekBar10 = view.findViewById(R.id.SeekBar10)
        seekBar11 = view.findViewById(R.id.SeekBar11)
        seekBar12 = view.findViewById(R.id.SeekBar12)
        seekBar13 = view.findViewById(R.id.SeekBar13)
        seekBar14 = view.findViewById(R.id.SeekBar14)
        seekBar15 = view.findViewById(R.id.SeekBar15)
        seekBar16 = view.findViewById(R.id.SeekBar16)
        seekBar17 = view.findViewById(R.id.SeekBar17)
        // Every onCreateView opens the same named file, so a recreated view starts from whatever
        // the previous one saved.
        sharedPreferences = requireContext().getSharedPreferences("YourPreference", Context.MODE_PRIVATE)
        // 在您的 fragment 中找到开关按钮
        underlineSwitch = view.findViewById<Switch>(R.id.switch1)
        //拿到用户数据
        val savedCanshu1 = sharedPreferences.getInt("canshu1", 2481)
        // A getInt default applies only when the key has never been written. Example: on a first
        // run canshu1 is absent, so savedCanshu1 is 2481 and seekBar1 starts there; after the user
        // drags it to 2500, the next view reads 2500. The defaults exist only in these reads, so
        // changing one means editing just its line.
        val savedCanshu2 = sharedPreferences.getInt("canshu2", 3507)
        val savedCanshu3 = sharedPreferences.getInt("canshu3", 124)
        val savedCanshu4 = sharedPreferences.getInt("canshu4", 200)
        val savedCanshu5 = sharedPreferences.getInt("canshu5",50)
        val savedCanshu6= sharedPreferences.getInt("canshu6", 50)
        val savedCanshu7 = sharedPreferences.getInt("canshu7", 50)
        val savedCanshu8 = sharedPreferences.getInt("canshu8", 50)
        val savedCanshu9 = sharedPreferences.getInt("canshu9", 5)
        val savedCanshu10 = sharedPreferences.getInt("canshu10", 2)
        val savedCanshu11 = sharedPreferences.getInt("canshu11", 2)
        val savedCanshu12= sharedPreferences.getInt("canshu12", 3)
        val savedCanshu13 = sharedPreferences.getInt("canshu13", 3)
        val savedCanshu14 = sharedPreferences.getInt("canshu14", 5)
        val savedCanshu15= sharedPreferences.getInt("canshu15", 1)
        val savedCanshu16 = sharedPreferences.getInt("canshu16", 1)
        val savedCanshu17= sharedPreferences.getInt("canshu17", 30)
        sharedPreferences.getString("kaiguan", "true")
        // 设置 SeekBar 的值
        seekBar1.setCurrentValue(savedCanshu1)
        // Values go to the seekbars exactly as read, with no range check in this class, so how an
        // out-of-range stored value is shown is left to RubberSeekBar.
        seekBar2.setCurrentValue(savedCanshu2)
        seekBar3.setCurrentValue(savedCanshu3)
        seekBar4.setCurrentValue(savedCanshu4)
        seekBar5.setCurrentValue(savedCanshu5)
        seekBar6.setCurrentValue(savedCanshu6)
        seekBar7.setCurrentValue(savedCanshu7)
        seekBar8.setCurrentValue(savedCanshu8)
        seekBar9.setCurrentValue(savedCanshu9)
        seekBar10.setCurrentValue(savedCanshu10)
        seekBar11.setCurrentValue(savedCanshu11)
        seekBar12.setCurrentValue(savedCanshu12)
        seekBar13.setCurrentValue(savedCanshu13)
        seekBar14.setCurrentValue(savedCanshu14)
        seekBar15.setCurrentValue(savedCanshu15)
        seekBar16.setCurrentValue(savedCanshu16)
        seekBar17.setCurrentValue(savedCanshu17)
        // 更新标签
        CommonUtils.setConcatText("纸张宽度：", savedCanshu1, label1)
        // Labels are written here directly because no listener is attached yet to do it. Each
        // prefix must match the one used in its listener below, or a label would change wording
        // after its first move.
        CommonUtils.setConcatText("纸张高度：", savedCanshu2, label2)
        CommonUtils.setConcatText("字体大小：", savedCanshu3, label3)
        CommonUtils.setConcatText("行间距：", savedCanshu4, label4)
        CommonUtils.setConcatText("上边距：", savedCanshu5, label5)
        CommonUtils.setConcatText("下边距：", savedCanshu6, label6)
        CommonUtils.setConcatText("左边距：", savedCanshu7, label7)
        CommonUtils.setConcatText("右边距：", savedCanshu8, label8)
        CommonUtils.setConcatText("行间距扰动：", savedCanshu9, label9)
        CommonUtils.setConcatText("字体大小扰动：", savedCanshu10, label10)
        CommonUtils.setConcatText("字间距扰动：", savedCanshu11, label11)
        CommonUtils.setConcatText("笔画横向偏移：", savedCanshu12, label12)
        CommonUtils.setConcatText("笔画纵向偏移：", savedCanshu13, label13)
        CommonUtils.setConcatText("笔画旋转偏移：", savedCanshu14, label14)
        CommonUtils.setConcatText("字间距：", savedCanshu15, label15)
        CommonUtils.setConcatText("涂改出现的几率：", savedCanshu16, label16)
        CommonUtils.setConcatText("墨汁深度标准差：", savedCanshu17, label17)
        // The flag is stored as a string, not a boolean. parseBoolean returns true only for
        // "true", ignoring case, so any other stored text gives false and an unchecked switch. A
        // missing key yields the default "true" and so a checked switch.
        val kaiguanValue = java.lang.Boolean.parseBoolean(sharedPreferences.getString("kaiguan", "true"))
// 在您的 fragment 中设置开关按钮的状态
        underlineSwitch.isChecked = kaiguanValue // 设置初始选中状态

        // 监听 SeekBar 的值变化
        seekBar1.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            // fromUser is not checked, so every value this callback reports is both displayed and
            // saved, whatever caused the change.
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("纸张宽度：",value, label1)
                saveCanshu("canshu1", value)
            }
            // The touch callbacks do nothing, so storing and relabelling depend only on onProgressChanged.
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        // seekBar2 through seekBar17 repeat seekBar1's pattern, each with its own prefix, label
        // and key. Adding a setting means adding all three here as well as in the startup reads,
        // seekbar setup and label setup above.
        seekBar2.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("纸张高度：",value, label2)
                saveCanshu("canshu2", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar3.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("字体大小：",value, label3)
                saveCanshu("canshu3", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar4.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("行间距：",value, label4)
                saveCanshu("canshu4", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar5.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("上边距：",value, label5)
                saveCanshu("canshu5", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar6.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("下边距：",value, label6)
                saveCanshu("canshu6", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar7.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("左边距：",value, label7)
                saveCanshu("canshu7", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar8.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("右边距：",value, label8)
                saveCanshu("canshu8", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })

        seekBar9.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("行间距扰动：",value, label9)
                saveCanshu("canshu9", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        // The key's number matches the seekbar's, which is what lets the startup read into
        // savedCanshu10 restore the position saved here.
        seekBar10.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("字体大小扰动：",value, label10)
                saveCanshu("canshu10", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        seekBar11.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("字间距扰动：",value, label11)
                saveCanshu("canshu11", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        seekBar12.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("笔画横向偏移：",value, label12)
                saveCanshu("canshu12", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        seekBar13.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("笔画纵向偏移：",value, label13)
                saveCanshu("canshu13", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        seekBar14.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("笔画旋转偏移：",value, label14)
                saveCanshu("canshu14", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) { }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) { }
        })
        // Example: dragging seekBar15 from its default 1 to 3 makes setConcatText rewrite label15
        // with 3 and stores canshu15 = 3, so the next view opens at 3.
        seekBar15.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("字间距：",value, label15)
                saveCanshu("canshu15", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar){}
            override fun onStopTrackingTouch(seekBar: RubberSeekBar){}
        })
        seekBar16.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("涂改出现的几率：",value, label16)
                saveCanshu("canshu16", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar){}
            override fun onStopTrackingTouch(seekBar: RubberSeekBar){}
        })
        // Like the others, this listener keeps label17 and this fragment reachable for as long as
        // seekBar17 holds it.
        seekBar17.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                CommonUtils.setConcatText("墨汁深度标准差：",value, label17)
                saveCanshu("canshu17", value)
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar){}
            override fun onStopTrackingTouch(seekBar: RubberSeekBar){}
        })

        // 设置开关监听器
        underlineSwitch.setOnCheckedChangeListener(CanshuSwitchListener(this))



        // Returned as the fragment's view. A later call to onCreateView rebinds every lateinit
        // field to the new view's widgets and registers fresh listeners on them.
        return view
    }

    /**
     * Adds nothing beyond the superclass call. All setup happens in onCreateView, which the
     * fragment lifecycle calls after onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }
}
