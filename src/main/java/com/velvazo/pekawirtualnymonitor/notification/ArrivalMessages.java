/*
 * Builds a Polish departure message for a vehicle, picking a number word and the matching form of
 * the minutes noun.
 */
package com.velvazo.pekawirtualnymonitor.notification;

public class ArrivalMessages {

    /**
     * Parts are joined in order: vehicle "16" with 3 gives "Pojazd 16 odjedzie za trzy minuty. ",
     * trailing space included; a null count fails when unboxed.
     */
    public static String buildArrivalMessage(String vehicleName, Integer countMinutes) {
        String text = "";
        text += "Pojazd ";
        text += vehicleName + " ";
        text += "odjedzie za ";
        text += numberWord(countMinutes) + " ";
        text += pluralizeMinutes(countMinutes) + ". ";
        return  text;
    }

    /**
     * 1 gives "minutę" and 2–4 give "minuty"; from 22 up, a last decimal digit of 2, 3 or 4 also
     * gives "minuty" (22 → "minuty", 25 → "minut"), and everything else, including 13–21 and
     * negatives, keeps "minut".
     */
    public static String pluralizeMinutes(int minutes) {
        String word = "minut";

        if (minutes == 0) {
            word = "minut";
        } else if (minutes == 1) {
            word = "minutę";
        } else if (minutes >= 2 && minutes <= 4) {
            word = "minuty";
        } else if (minutes >= 5 && minutes <= 12) {
            word = "minut";
        } else if (minutes >= 22) {
            try {
                String stringValue = String.valueOf(minutes);
                String lastValue = stringValue.substring(stringValue.length() - 1, stringValue.length());
                if (lastValue.equals("2") || lastValue.equals("3") || lastValue.equals("4")){
                    word = "minuty";
                }
            } catch (Exception ignore) {
            }
        }
        return word;
    }

    /**
     * 1 yields an empty word; counts above 3 and negatives are printed as digits.
     */
    public static String numberWord(final Integer countMinutes) {
        String text = "";
        if (countMinutes == 0) {
            text = "zero";
        } else if (countMinutes == 1) {
            text = "";
        } else if (countMinutes == 2) {
            text = "dwie";
        } else if (countMinutes == 3) {
            text = "trzy";
        } else {
            text = countMinutes.toString();
        }
        return text;
    }
}
