/*
 * Carries one role report for FXSDKCore.submitRoleInfo. reportType picks the endpoint: 1 posts to
 * role/enter, 2 to role/create, and any other value to role/update. toMap turns the other fields
 * into the String map that is posted and signed. Values are set one by one through setters, and
 * only reportType can be read back directly.
 */
package com.prinodor.lssuedsdk.bean.params;

import java.util.HashMap;

public class GameRoleParams {
    private int reportType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleUnionName;
    private String serverId;
    private String serverName;
    private String serverCreatedTime;
    /**
     * Sent as decimal text by toMap; an unset time becomes "0".
     */
    private long roleCreateTime;
    private String roleVipLevel;
    private long roleUpLevelTime;
    private int roleBalance;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleBalance(int roleBalance) {
        this.roleBalance = roleBalance;
    }

    /** The role's fields, under the names that the SDK server takes. */
    public HashMap<String, String> toMap() {
        // Each call builds a new map, so RoleCreateCallback can overwrite its keys without
        // touching this object.
        HashMap<String, String> map = new HashMap<>();
        // Unset String fields stay null here, and post then leaves those keys out of both the
        // request and the sign.
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("role_union_name", roleUnionName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("server_created_time", serverCreatedTime);
        // Numeric fields are always present as text; for example, roleBalance 0 gives "0".
        map.put("role_create_time", String.valueOf(roleCreateTime));
        map.put("role_vip_level", roleVipLevel);
        map.put("role_up_level_time", String.valueOf(roleUpLevelTime));
        map.put("role_balance", String.valueOf(roleBalance));
        return map;
    }
}
