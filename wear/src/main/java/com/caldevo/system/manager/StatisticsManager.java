/*
 * Holds a fixed set of three typed statistic values, each seeded with equal initial and current
 * amounts that grow with the type's rank and an optional large scale.
 */
package com.caldevo.system.manager;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StatisticsManager {
    public static final ConstructorMarker companion = new ConstructorMarker((byte) 0);
    public final int index;
    public boolean useLargeScale;
    public List<Value> values;

    public StatisticsManager(int index, boolean useLargeScale) {
        this.index = index;
        this.useLargeScale = useLargeScale;
        values = CollectionsKt.emptyList();
        // The large scale multiplies every seed by 50, so with it on FIRST, SECOND and THIRD start
        // at 50, 100 and 150; with it off they start at 1, 2 and 3.
        double scale = this.useLargeScale ? 50.0 : 1.0;
        Value[] entries = new Value[3];
        entries[0] = new Value(Value.Type.FIRST, scale * 1.0, scale * 1.0);
        entries[1] = new Value(Value.Type.SECOND, scale * 2.0, scale * 2.0);
        entries[2] = new Value(Value.Type.THIRD, scale * 3.0, scale * 3.0);
        values = CollectionsKt.listOf(entries);
    }

    public static final class Value {
        /**
         * Private and never assigned in this class, so toString always shows it as 0.0.
         */
        private float y;
        private final Type id;
        public double initialValue;
        public double curValue;

        public Value(Type id, double initialValue, double curValue) {
            this.id = id;
            this.initialValue = initialValue;
            this.curValue = curValue;
        }

        @Override
        public final String toString() {
            return "Value [ id: " + id + " curValue: " + curValue + " y: " + y + " ]";
        }

        public enum Type {
            FIRST,
            SECOND,
            THIRD
        }
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {}

        /**
         * Delegates to the private constructor; the byte argument is ignored.
         */
        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
