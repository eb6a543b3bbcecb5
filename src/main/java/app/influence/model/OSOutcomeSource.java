/*
 * Holds an outcome's direct and indirect source bodies, either of which may be null and both of
 * which can be changed after construction.
 */
package app.influence.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OSOutcomeSource {
    @Nullable
    public OutcomeSourceBody directBody;
    @Nullable
    public OutcomeSourceBody indirectBody;

    public OSOutcomeSource(@Nullable OutcomeSourceBody directBody, @Nullable OutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    @NonNull
    @Override
    public String toString() {
        // A null body prints as "null", so an absent side can still be seen in the output.
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
