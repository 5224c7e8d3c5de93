/*
 * A user's ranking statistics turned into display strings.
 */
package com.zennotro.doctor.entity.mine;

public class RankingDetailBean {

    public int rank;
    public int todayExercises;
    public int totalExercises;
    public int correctRate;

    public String getTodayExercises() {
        return todayExercises + "";
    }

    public String getTotalExercises() {
        return totalExercises + "";
    }

    public String getCorrectRate() {
        // Dividing by 1000 gives the percent, so 87500 prints as 87.5%; String.format rounds to
        // one decimal and uses the default locale.
        return String.format("%.1f", (correctRate / 1000.0)) + "%";
    }

    public String getRank() {
        return rank + "";
    }
}
