/*
 * Immutable value pairing an icon resource id with a grade number. Equality, hashing and the text
 * form are all built from both fields.
 */
package app.composables;



public final class RateAppGradeItem {
    public final int iconResId;
    public final int grade;

    public RateAppGradeItem(int iconResId, int grade) {
        this.iconResId = iconResId;
        this.grade = grade;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RateAppGradeItem)) {
            return false;
        }
        RateAppGradeItem rateAppGradeItem = (RateAppGradeItem) obj;
        return this.iconResId == rateAppGradeItem.iconResId && this.grade == rateAppGradeItem.grade;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the fields as iconResId * 31 + grade; for example, icon 2 and grade 5 give 67,
        // so equal items hash equal.
        return Integer.hashCode(this.grade) + (Integer.hashCode(this.iconResId) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("RateAppGradeItem(iconResId=");
        sb.append(this.iconResId);
        sb.append(", grade=");
        return sb.append(this.grade).append(")").toString();
    }
}
