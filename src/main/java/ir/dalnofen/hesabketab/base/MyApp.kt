/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package ir.dalnofen.hesabketab.base

import android.app.Application

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
