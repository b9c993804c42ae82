/*
 * Shows three scale labels inflated from l_statistics_ruler into this layout. setResourceManager
 * and setImperialMeasurement only store state that setValues reads, so both are called before
 * setValues. setValues uses the first three entries, each truncated to an int and joined to the
 * unit text, so 2.9 shows as 2 followed by the unit.
 */
package com.caldevo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevo.locale.LocaleManager;
import com.zenlarex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Scale beside the weekly graph: the first three values, each with the unit, from the bottom up.
 */
public final class StatisticsRulerView extends LinearLayout {
    /**
     * Starts empty, so the field is never null before the first setValues.
     */
    public List<Double> values = CollectionsKt.emptyList();
    private LocaleManager resourceManager;
    private boolean imperialMeasurement;

    public StatisticsRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.l_statistics_ruler, this);
    }

    public void setResourceManager(LocaleManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setImperialMeasurement(boolean imperialMeasurement) {
        this.imperialMeasurement = imperialMeasurement;
    }

    /**
     * Writes the labels again, so a new language or unit shows even when the values stay.
     */
    public void setValues(List<Double> values) {
        this.values = values;
        // With fewer than three values the list is still stored, but the labels keep their
        // previous text. Entries after the third are never shown.
        if (values.size() < 3) {
            return;
        }
        String unit = resourceManager.getLocalizedString(imperialMeasurement ? R.string.drink_volume_oz : R.string.metrics_liter);
        ((TextView) findViewById(R.id.firstScaleText)).setText(values.get(0).intValue() + unit);
        ((TextView) findViewById(R.id.secondScaleText)).setText(values.get(1).intValue() + unit);
        ((TextView) findViewById(R.id.thirdScaleText)).setText(values.get(2).intValue() + unit);
    }
}
