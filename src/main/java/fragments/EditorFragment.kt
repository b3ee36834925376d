/*
 * Hosts one EditText that holds code text. The text is seeded from the default_code argument when
 * the view is built, and other code reads or replaces it through getCode and setCode. The EditText
 * reference exists only between onCreateView and onDestroyView, so both accessors depend on the
 * view being alive.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.gallabex.html.R

class EditorFragment : Fragment() {
    private var editText: EditText? = null

    /** 获取当前代码内容 */
    fun getCode(): String {
        val currentText = editText?.text?.toString()

        // A null text means the view has not been created yet or was destroyed; in that case a
        // fixed notice string is returned in place of code.
        if (currentText == null) {
            return "当前编辑器页面为空。可能是因为你是通过返回按钮进入的首页，请返回后点击其它 底部Tab 再进入。"
        }

        return currentText
    }

    /** 设置代码内容 */
    fun setCode(code: String) {
        // Does nothing when no view exists.
        editText?.setText(code)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_editor, container, false)
        editText = view.findViewById(R.id.codeEditText)
        // 根据传入的默认值来设置文本框内容
        val defaultCode = arguments?.getString("default_code") ?: ""
        editText?.setText(defaultCode)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        editText = null
    }

    companion object Factory{
        /**
         * 创建 EditorFragment 实例
         *
         * @param codeType 代码类型
         * @param defaultCode 默认代码
         */
        fun newInstance(codeType: String?, defaultCode: String): EditorFragment {
            val fragment = EditorFragment()
            val args = Bundle().apply {
                putString("code_type", codeType)
                putString("default_code", defaultCode)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
