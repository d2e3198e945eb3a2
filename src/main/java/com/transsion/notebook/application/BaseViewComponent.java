/*
 * Combines the Hilt activity-retained component with the entry points for building activity
 * components and reaching the retained lifecycle.
 */
package com.transsion.notebook.application;

public abstract class BaseViewComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
