/*
 * One method that turns a weight and a height into a body mass index.
 */
package com.velnevio.mydefaultpname.bmi;

/**
 * Works out a body mass index from a weight and a height in the calculator's units.
 */
public interface BodyMassCalculator {
    double calculate(double weight, double height);
}
