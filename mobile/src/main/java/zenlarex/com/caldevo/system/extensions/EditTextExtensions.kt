package zenlarex.com.caldevo.system.extensions

import android.widget.EditText

/**
 * Hands the text to onDone after each edit, so whatever ends the editing (the keyboard's Done,
 * a tap on Save) finds it applied. It leaves the field's editor action listener free.
 */
fun EditText.dismissEditTextOnDone(onDone: (CharSequence) -> Unit) = onTextChanged(onDone)
