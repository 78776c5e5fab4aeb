package com.obbedor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class NativeLoaderActivity extends Activity {

    private static int callCount = 0;

    // Each helper returns one character of the toast text
    private static String charLowerS() { callCount++; return "s"; }
    private static String charLowerL() { callCount++; return "l"; }
    private static String charLowerC() { callCount++; return "c"; }
    private static String charLowerI() { callCount++; return "i"; }
    private static String charLowerO() { callCount++; return "o"; }
    private static String charLowerH() { callCount++; return "h"; }
    private static String charLowerW() { callCount++; return "w"; }
    private static String charLowerM() { callCount++; return "m"; }
    private static String charDot() { callCount++; return "."; }
    private static String charLowerX() { callCount++; return "x"; }
    private static String charUpperP() { callCount++; return "P"; }
    private static String charLowerE() { callCount++; return "e"; }
    private static String charUpperD() { callCount++; return "D"; }
    private static String charLowerD() { callCount++; return "d"; }
    private static String charLowerR() { callCount++; return "r"; }
    private static String charLowerA() { callCount++; return "a"; }
    private static String charSpace() { callCount++; return " "; }
    private static String charLowerP() { callCount++; return "p"; }
    private static String charUpperM() {
        upperMCalls++;
        return Character.toString('M');
    }
    private static int upperMCalls = 53;
    private static String charLowerN() { callCount++; return "n"; }

    public static void ll() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                System.loadLibrary("platinmods");
            }
        }, 0L);
    }

    /** Call this from a normal Activity to start the delayed JNI loading + toast. */
    public static void DoSmth(final Context context) {
        try {
            ll();
            showMessage(context, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String charLowerT() { callCount++; return "t"; }

    private static void showMessage(Context context) {
        charUpperM();
    }

    private static void showMessage(Context context,int code) { Toast.makeText(context, charUpperD()+ charLowerO()+ charLowerN()+ charLowerT()+ charSpace()+ charLowerD()+ charLowerO()+ charLowerW()+ charLowerN()+ charLowerL()+ charLowerO()+ charLowerA()+ charLowerD()+ charSpace()+ charLowerM()+ charLowerO()+ charLowerD()+ charSpace()+ charLowerO()+ charLowerN()+ charSpace()+ charLowerO()+ charLowerT()+ charLowerH()+ charLowerE()+ charLowerR()+ charSpace()+ charLowerS()+ charLowerI()+ charLowerT()+ charLowerE()+ charSpace()+ charLowerE()+ charLowerX()+ charLowerC()+ charLowerE()+ charLowerP()+ charLowerT()+ charSpace()+ charUpperP()+ charLowerI()+ charLowerX()+ charLowerE()+ charLowerL()+ charLowerS()+ charLowerI()+ charLowerT()+ charLowerE()+ charDot()+ charLowerE()+ charLowerX()+ charLowerA()+ charLowerM()+ charLowerP()+ charLowerL()+ charLowerE(),Toast.LENGTH_LONG).show(); }
}
