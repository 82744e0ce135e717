package app.base;

import category.CategoryEntryPoint;

import collection.CollectionEntryPoint;

import containers.ContainersEntryPoint;

import details.DetailsEntryPoint;

import generated.GeneratedComponent;

import lifecycle.ActivityEntryPoint;
import lifecycle.HiltViewModelFactory;

import player.PlayerInjector;

import shows.ShowsEntryPoint;

/**
 * Interfaces implemented by the activity-level component.
 */
public abstract class ActivityComponentBase
    implements HiltViewModelFactory.ActivityCreatorEntryPoint, ActivityEntryPoint
            , GeneratedComponent, ActivityInjector
            , PlayerInjector, CategoryEntryPoint
            , DetailsEntryPoint, CollectionEntryPoint
            , ShowsEntryPoint, ContainersEntryPoint {

}
