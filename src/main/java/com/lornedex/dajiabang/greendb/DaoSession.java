/*
 * Sets up one greenDAO session over a Database for the two entity DAOs. For each, it copies that
 * DAO's DaoConfig from the passed map, gives the copy an identity scope of the requested type,
 * builds the DAO from it with this session, and registers the DAO under its entity class. clear()
 * empties both identity scopes, dropping cached entity instances without touching the tables. The
 * getters return the DAO instances made here.
 */
package com.lornedex.dajiabang.greendb;

import com.lornedex.dajiabang.app.hotSell.model.HotSearchKeyInfo;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hotSearchKeyInfoDaoConfig;
    private final DaoConfig accountInfoDaoConfig;

    private final HotSearchKeyInfoDao hotSearchKeyInfoDao;
    private final AccountInfoDao accountInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for both DAO classes, or get returns null and clone throws a
        // NullPointerException. Working on a clone gives this session its own identity scope
        // instead of initialising the map's entry.
        hotSearchKeyInfoDaoConfig = daoConfigMap.get(HotSearchKeyInfoDao.class).clone();
        hotSearchKeyInfoDaoConfig.initIdentityScope(type);

        accountInfoDaoConfig = daoConfigMap.get(AccountInfoDao.class).clone();
        accountInfoDaoConfig.initIdentityScope(type);

        hotSearchKeyInfoDao = new HotSearchKeyInfoDao(hotSearchKeyInfoDaoConfig, this);
        accountInfoDao = new AccountInfoDao(accountInfoDaoConfig, this);

        registerDao(HotSearchKeyInfo.class, hotSearchKeyInfoDao);
        registerDao(AccountInfo.class, accountInfoDao);
    }
    
    public void clear() {
        hotSearchKeyInfoDaoConfig.clearIdentityScope();
        accountInfoDaoConfig.clearIdentityScope();
    }

    public HotSearchKeyInfoDao getHotSearchKeyInfoDao() {
        return hotSearchKeyInfoDao;
    }

    public AccountInfoDao getAccountInfoDao() {
        return accountInfoDao;
    }

}
