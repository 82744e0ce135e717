package app.base;

import category.CategoryEntryPoint;

import collection.CollectionEntryPoint;

import containers.ContainersEntryPoint;

import details.DetailsEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import player.PlayerInjector;

import shows.ShowsEntryPoint;

/**
 * Interfaces implemented by the activity-level component.
 */
public abstract class ActivityComponentBase
    implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ActivityEntryPoint, ActivityComponent
            , GeneratedComponent, ActivityInjector
            , PlayerInjector, CategoryEntryPoint
            , DetailsEntryPoint, CollectionEntryPoint
            , ShowsEntryPoint, ContainersEntryPoint {

}
