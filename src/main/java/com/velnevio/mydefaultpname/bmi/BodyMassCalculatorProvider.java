/*
 * Hands out one of two shared, stateless calculators according to a unit code.
 */
package com.velnevio.mydefaultpname.bmi;

/**
 * Gives the metric calculator (0: kilograms, centimetres) or the standard one (1: pounds,
 * inches).
 */
public class BodyMassCalculatorProvider {

    /** kg / m^2 */
    private static final BodyMassCalculator METRIC = new BodyMassCalculator() {
        @Override
        public double calculate(double kilograms, double centimeters) {
            // For example, 70 kg at 175 cm gives 70 / 1.75² ≈ 22.86. A zero height yields Infinity
            // or NaN, never an exception.
            double meters = centimeters / 100.0;
            return kilograms / (meters * meters);
        }
    };

    /** 703 * lb / in^2 */
    private static final BodyMassCalculator STANDARD = new BodyMassCalculator() {
        @Override
        public double calculate(double pounds, double inches) {
            // For example, 154 lb at 69 in gives 703 × 154 / 4761 ≈ 22.74.
            return 703.0 * pounds / (inches * inches);
        }
    };

    public BodyMassCalculator getCalculator(int type) {
        // Any code other than 0, negative ones included, gets the standard calculator.
        return type == 0 ? METRIC : STANDARD;
    }
}
