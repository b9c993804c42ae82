package zenlarex.com.caldevo.system.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Hands the text to onDone after each edit, so whatever ends the editing (the keyboard's Done,
 * a tap on Save) finds it applied. It leaves the field's editor action listener free.
 */
fun EditText.dismissEditTextOnDone(onDone: (CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) = onDone(s)
    })
}
