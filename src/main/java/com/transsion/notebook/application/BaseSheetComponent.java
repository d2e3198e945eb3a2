/*
 * Ties the Hilt view-model component to the view-model factories entry point for concrete
 * subclasses.
 */
package com.transsion.notebook.application;

public abstract class BaseSheetComponent implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
