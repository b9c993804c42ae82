/*
 * A wear screen where the user picks a drink volume on a circular slider and sends it as a drink
 * event. onCreate builds the injection component from the Drink in the intent extra, then wires
 * the close button, the slider and the add button. Each slider move stores a rounded volume on the
 * presenter and shows it as text. The add button reads that stored volume, converts it to
 * milliliters when needed and sends it over the wearable connection. The other overrides are view
 * callbacks driven by the presenter's view state, and the wearable connection is registered only
 * while the activity is resumed.
 */
package com.caldevo.ui.addition;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevo.di.AppInjector;
import com.caldevo.model.Drink;
import com.caldevo.watch.WatchPresenter;
import com.caldevo.watch.WatchView;
import com.caldevo.system.ui.SeekArc;
import com.caldevo.ui.base.BaseActivity;
import com.caldevo.locale.android.ViewKt;
import com.app.data.wear.WearableConnection;
import com.app.data.wear.DrinkEventAction;
import com.zenlarex.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.math.MathKt;
import org.jetbrains.anko.AsyncKt;

public final class DrinkAdditionActivity extends BaseActivity implements WatchView {

    /**
     * Dereferenced in every listener and lifecycle callback below, so it has to be assigned before
     * they run.
     */
    public WatchPresenter presenter;

    public DrinkAdditionActivity() {

    }

    @Override
    public final int getLayoutRes() {
        return R.layout.a_drink_addition;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Serializable drinkModel = getIntent().getSerializableExtra("drink_model");
        // Runs before super.onCreate, so the component exists before the base class inflates the
        // layout; an extra that is missing or not a Drink gives a null drink.
        AppInjector.Companion.getInstance().buildComponent(drinkModel instanceof Drink ? (Drink) drinkModel : null);
        super.onCreate(savedInstanceState);
        ((ImageView) findCachedViewById(R.id.closeBtn)).setOnClickListener(view -> presenter.closeView());
        ((TextView) findCachedViewById(R.id.volumeText)).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_condensed_regular));
        ((SeekArc) findCachedViewById(R.id.volumeSeekbar)).setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onProgressChanged(int progress) {
                boolean imperial = presenter.calculationInteractor.imperial;
                // Metric example: progress 37 gives 195.0, roundToInt gives 195, integer division
                // gives 19, and times 10 is 190 ml, so values land on 10 ml steps. Imperial
                // example: progress 37 gives (7.4 + 0.5) * 2 = 15.8, which rounds to 16 and halves
                // to 8.0 oz.
                double volume;
                // Rounds the slider position to the unit's step and caps it at the unit's maximum
                if (!imperial) {
                    // Worked numbers: progress 0 feeds 10.0 into roundToInt and progress 100 feeds
                    // 510.0, so the top end relies on the cap below.
                    volume = MathKt.roundToInt(progress * 500.0 / 100.0 + 10.0) / 10 * 10;
                    if (volume > 500.0) {
                        volume = 500.0;
                    }
                } else {
                    // The value is doubled before roundToInt and halved after, so it works in
                    // half-ounce units. Progress 0 feeds 1.0 and progress 100 feeds 41.0.
                    volume = MathKt.roundToInt((progress * 20.0 / 100.0 + 0.5) * 2.0) / 2.0;
                    if (volume > 20.0) {
                        volume = 20.0;
                    }
                }
                if (!imperial && volume > 500.0 || imperial && volume > 20.0) {
                    volume = imperial ? 20.0 : 500.0;
                }
                // The add button sends this stored value, so the last slider move decides what is
                // added.
                presenter.initialVolume = volume;
                // The format and unit label read the stored unit flag, while the value above
                // used calculationInteractor.imperial.
                DecimalFormat format = presenter.balanceInteractor.resourceManager.localize((presenter.dataInteractor.dataRepository.isImperialMeasurement()
                        ? presenter.decimalFormatNotTrimmed : presenter.decimalFormat).getValue());
                int unitRes = !presenter.balanceInteractor.dataInteractor.dataRepository.isImperialMeasurement()
                        ? R.string.metrics_milliliter : R.string.drink_volume_oz;
                // The view state calls back into setVolume below, which writes the label, e.g. 190
                // in the localized format followed by the milliliter string.
                presenter.getViewState().setVolume(format.format(presenter.initialVolume) + presenter.balanceInteractor.resourceManager.getLocalizedString(unitRes));
            }

            @Override
            public void onStartTrackingTouch() {
                // Touch start and end swap the thumb drawable through the view state, which ends
                // in setTappedThumb and setIdleThumb.
                presenter.getViewState().setTappedThumb();
            }

            @Override
            public void onStopTrackingTouch() {
                presenter.getViewState().setIdleThumb();
            }
        });
        ((TextView) findCachedViewById(R.id.addDrinkBtn)).setOnClickListener(view -> {
            // While the flag is set, further taps add nothing, so one drink is added per tap
            // sequence.
            if (!presenter.addingInProgress) {
                presenter.addingInProgress = true;
                // The view is asked to close first; the event is still built and sent from
                // presenter state afterwards in this same listener.
                presenter.closeView();
                Drink drink = presenter.drink;
                // With no Drink from the intent, nothing is sent and no result is emitted.
                if (drink != null) {
                    int drinkId = drink.id;
                    // Example: 8.0 oz becomes 8.0 × 29.5735 = 236.588 ml; the unit flag here is
                    // read from storage under KEY_IMPERIAL_MEASUREMENT.
                    double volume = presenter.initialVolume;
                    // Drink events carry milliliters, so ounces are converted
                    double milliliters = presenter.balanceInteractor.measurementsManager.storage.getBoolean("KEY_IMPERIAL_MEASUREMENT")
                            ? volume * 29.5735 : volume;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The event bundle carries the tap time, the volume in milliliters and the
                    // drink id.
                    Bundle bundle = new Bundle();
                    bundle.putLong("drinkEventDate", currentTimeMillis);
                    bundle.putDouble("drinkEventValue", milliliters);
                    bundle.putInt("drinkEventDrinkId", drinkId);
                    WearableConnection connection = presenter.wearableConnectionInteractor.wearableManager;
                    // Anko's doAsync runs the action off the main thread, so the send does not
                    // block the UI.
                    AsyncKt.doAsync(connection, new DrinkEventAction(connection, bundle));
                    // Emits Unit on the result subject so its subscribers learn that a drink was
                    // added.
                    presenter.resultInteractor.resultSubject.onNext(Unit.INSTANCE);
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with register in onResume, so the connection is held only while the screen is in
        // the foreground.
        presenter.wearableConnectionInteractor.wearableManager.unregister();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.wearableConnectionInteractor.wearableManager.register();
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    public final void setDrinkTitle(String title) {
        ((TextView) findCachedViewById(R.id.drinkText)).setText(title);
    }

    @Override
    public final void setDrinkIcon(int iconResId) {
        ((ImageView) findCachedViewById(R.id.drinkIcon)).setImageResource(iconResId);
    }

    @Override
    public final void setAddBtnLabel(String localizedString) {
        ((TextView) findCachedViewById(R.id.addDrinkBtn)).setText(localizedString);
    }

    /**
     * Shows the dimmed overlay with the given image and text; the overlay button is shown and
     * wired only when a listener is given, and hidden otherwise.
     */
    @Override
    public final void showError(int imageResId, int textResId, View.OnClickListener clickListener) {
        ViewKt.show(findCachedViewById(R.id.dimmedOverlay));
        ((ImageView) findCachedViewById(R.id.dimmedImage)).setImageResource(imageResId);
        ((TextView) findCachedViewById(R.id.dimmedText)).setText(textResId);
        if (clickListener != null) {
            ViewKt.show(findCachedViewById(R.id.dimmedButton));
            findCachedViewById(R.id.dimmedButton).setOnClickListener(clickListener);
        } else {
            ViewKt.gone(findCachedViewById(R.id.dimmedButton));
        }
    }

    @Override
    public final void hideError() {
        // Hides only the overlay; the button's visibility stays as the last showError call left
        // it.
        ViewKt.gone(findCachedViewById(R.id.dimmedOverlay));
    }

    @Override
    public final void setVolumeProgress(int progress) {
        ((SeekArc) findCachedViewById(R.id.volumeSeekbar)).setProgress(progress);
    }

    @Override
    public final void setVolume(String volume) {
        ((TextView) findCachedViewById(R.id.volumeText)).setText(volume);
    }

    @Override
    public final void refreshProgress() {
        ((SeekArc) findCachedViewById(R.id.volumeSeekbar)).refresh();
    }

    @Override
    public final void setTappedThumb() {
        ((SeekArc) findCachedViewById(R.id.volumeSeekbar)).setThumb(ContextCompat.getDrawable(this, R.drawable.btn_slider_copy));
    }

    @Override
    public final void setIdleThumb() {
        ((SeekArc) findCachedViewById(R.id.volumeSeekbar)).setThumb(ContextCompat.getDrawable(this, R.drawable.btn_slider));
    }

    public final WatchPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Created on first lookup; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is stored too, but because get then returns null again, a missing id is
        // looked up anew on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
