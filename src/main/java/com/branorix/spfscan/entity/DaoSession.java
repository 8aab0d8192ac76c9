/*
 * Gives each of the two DAOs its own copy of the registered config, with an identity scope of the
 * type passed in, and binds each DAO to this session. Because of the copies, separate sessions
 * keep separate entity caches. clear empties both caches and leaves the database untouched.
 */
package com.branorix.spfscan.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig commonQcrEntityDaoConfig;
    private final DaoConfig idCardEntiryDaoConfig;

    private final CommonQcrEntityDao commonQcrEntityDao;
    private final IdCardEntiryDao idCardEntiryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone leaves the master's config unchanged, so initIdentityScope here affects only this
        // session.
        commonQcrEntityDaoConfig = daoConfigMap.get(CommonQcrEntityDao.class).clone();
        commonQcrEntityDaoConfig.initIdentityScope(type);

        idCardEntiryDaoConfig = daoConfigMap.get(IdCardEntiryDao.class).clone();
        idCardEntiryDaoConfig.initIdentityScope(type);

        commonQcrEntityDao = new CommonQcrEntityDao(commonQcrEntityDaoConfig, this);
        idCardEntiryDao = new IdCardEntiryDao(idCardEntiryDaoConfig, this);

        registerDao(CommonQcrEntity.class, commonQcrEntityDao);
        registerDao(IdCardEntiry.class, idCardEntiryDao);
    }
    
    /**
     * After this call, loads return fresh objects read from the database; entity objects already
     * held by callers are not changed.
     */
    public void clear() {
        commonQcrEntityDaoConfig.clearIdentityScope();
        idCardEntiryDaoConfig.clearIdentityScope();
    }

    public CommonQcrEntityDao getCommonQcrEntityDao() {
        return commonQcrEntityDao;
    }

    public IdCardEntiryDao getIdCardEntiryDao() {
        return idCardEntiryDao;
    }

}
