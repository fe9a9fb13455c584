/*
 * Creates one shared Random on the first getInstance call and returns it from then on.
 */
package com.welnenia.dominoes.utils;

import java.util.Random;

public class MyRandom {
    private static Random instance;
    public static Random getInstance(){
        if(instance==null){
            instance= new Random();
        }
        return instance;
    }
}
