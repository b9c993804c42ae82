// Stand-in for the Kotlin Android Extensions properties of layout v_value_slider (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.v_value_slider.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.zenlarex.R

val View.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val View.topThumb: TextView get() = findViewById(R.id.topThumb)
val View.bottomThumb: View get() = findViewById(R.id.bottomThumb)
