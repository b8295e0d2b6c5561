/*
 * A singleton factory whose create always builds a MenuViewModel around the one MenuRepository
 * instance, so every such view model observes the same menu data.
 */
package com.peltelin.driver.gsui.main.menu.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.gsui.main.menu.viewmodel.MenuViewModel;

public final class MenuViewModelFactory implements ViewModelProvider.Factory {
    private static final MenuViewModelFactory INSTANCE = new MenuViewModelFactory();

    public static MenuViewModelFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not consulted.
        return (T) new MenuViewModel(MenuRepository.getInstance());
    }
}
