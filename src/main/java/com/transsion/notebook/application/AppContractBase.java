/*
 * Abstract marker type joining Hilt's view-component and generated-component interfaces; it
 * declares no members.
 */
package com.transsion.notebook.application;

public abstract class AppContractBase implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
}
