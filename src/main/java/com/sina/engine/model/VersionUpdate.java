/*
 * Describes an available app version: id, name, download URL, operating-system text and version
 * notes, all plain strings. This class has no validation or comparison logic. version_id and
 * version_name are text, so any ordering test must parse them first.
 */
package com.sina.engine.model;

public class VersionUpdate extends BaseModel
{
    private static final long serialVersionUID = 1L;

    /**
     * 版本id
     */
    private String version_id;
    /**
     * 版本名称
     */
    private String version_name;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 操作系统信息
     */
    private String os;
    /**
     * 版本情况
     */
    private String version_info;

    public void setVersion_id(String version_id)
    {
        this.version_id = version_id;
    }

    public String getVersion_id()
    {
        return version_id;
    }

    public void setVersion_name(String version_name)
    {
        this.version_name = version_name;
    }

    public String getVersion_name()
    {
        return version_name;
    }

    /**
     * Stored unchecked, so the URL may be null or malformed.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public String getOs()
    {
        return os;
    }

    public void setVersion_info(String version_info)
    {
        this.version_info = version_info;
    }

    public String getVersion_info()
    {
        return version_info;
    }
}
