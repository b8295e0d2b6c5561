/*
 * A ViewModel that keeps no state of its own and hands out the repository's LiveData unchanged.
 * All menu view models therefore see the same last answer, and fetching is left to
 * MenuRepository.refresh.
 */
package com.peltelin.driver.gsui.main.menu.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

public class MenuViewModel extends ViewModel {
    private final MenuRepository repository;

    public MenuViewModel(MenuRepository repository) {
        this.repository = repository;
    }

    public LiveData<NIndexMenuResponse> getMenuData() {
        return repository.getMenuData();
    }
}
