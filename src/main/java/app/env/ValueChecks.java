package app.env;

import com.alranix.drivepro.annotations.RoleType;

/**
 * 数值判断工具类
 *
 * 常用于成员角色：1 群主，2 管理员，3 普通成员
 */
public abstract class ValueChecks {

    /**
     * 值是否为 1（如：是否群主）
     */
    public static boolean isMaster(int value) {
        return value == RoleType.MASTER;
    }

    /**
     * 值是否为 1 或 2（如：是否群主或管理员）
     */
    public static boolean isMasterOrAdmin(int value) {
        return value == RoleType.MASTER || value == RoleType.ADMIN;
    }
}
