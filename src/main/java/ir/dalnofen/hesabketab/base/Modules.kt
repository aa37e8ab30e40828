/*
 * Declares the Koin dependency graph for the app. Each constructor argument is resolved by type
 * through get() when the instance is first requested.
 */
package ir.dalnofen.hesabketab.base

import ir.dalnofen.hesabketab.data.local.room.HesabKetabDao
import ir.dalnofen.hesabketab.data.local.room.HesabKetabDataBase
import ir.dalnofen.hesabketab.di.DataBaseModule
import ir.dalnofen.hesabketab.repository.AddRepository
import ir.dalnofen.hesabketab.repository.DashboardRepository
import ir.dalnofen.hesabketab.repository.EditRepository
import ir.dalnofen.hesabketab.repository.ReportRepository
import ir.dalnofen.hesabketab.util.DsController
import ir.dalnofen.hesabketab.util.SettingManager
import ir.dalnofen.hesabketab.viewModel.AddViewModel
import ir.dalnofen.hesabketab.viewModel.DashboardViewModel
import ir.dalnofen.hesabketab.viewModel.EditViewModel
import ir.dalnofen.hesabketab.viewModel.ReportViewModel
import ir.dalnofen.hesabketab.viewModel.SettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val modules = module {
    // factory builds a new instance on every request, so these helpers are not shared between
    // consumers.
    factory {SettingManager(get())}
    factory {DsController(get())}

    // single creates one instance on first request and reuses it for every later lookup.
    single { DataBaseModule.provideHesabKetabDatabase(get()) }
    single { DataBaseModule.provideHesabKetabDao(get()) }
    single { AddRepository(get()) }
    single { DashboardRepository(get()) }
    single { EditRepository(get()) }
    single { ReportRepository(get()) }

    // viewModel keeps an instance for the lifecycle of the screen that requests it rather than for
    // the whole app.
    viewModel{ AddViewModel(get(),get()) }
    viewModel{ DashboardViewModel(get() , get()) }
    viewModel { EditViewModel(get(),get()) }
    viewModel{ ReportViewModel(get(),get()) }

    viewModel {SettingViewModel(get())}

}
