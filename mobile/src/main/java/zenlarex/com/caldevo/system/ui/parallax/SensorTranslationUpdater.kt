/*
 * start registers for the gravity sensor, each reading is scaled and passed to the layout's
 * translate, and stop unregisters.
 */
package zenlarex.com.caldevo.system.ui.parallax

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Tilts the parallax layers with the phone: while started, the gravity sensor's x and y, as shares
 * of the full gravity, go to the layout it is given to.
 */
class SensorTranslationUpdater(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Set by ParallaxLayerLayout.setTranslationUpdater; while it is null, readings are dropped.
     */
    var layout: ParallaxLayerLayout? = null

    fun start() {
        // A device without a gravity sensor registers nothing, so the layers never move.
        sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        // Dividing by standard gravity makes a flat phone read about 0 and one standing on its
        // edge about 1 or -1.
        layout?.translate(event.values[0] / SensorManager.GRAVITY_EARTH, event.values[1] / SensorManager.GRAVITY_EARTH)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
