/*
 * Lists the error codes the disk service can return, each paired with a Chinese description. The
 * extension functions in Error.kt search these constants by their numeric code, so each number
 * should appear only once. Codes run from 20001 to 20079 with gaps, and any number not listed
 * resolves to UNKNOWN.
 */
package com.transsion.cloud_client_sdk.httpservice

/**
 * code is the number compared against a result code, and message is its description. Lookup calls
 * values(), which builds a new array on each call, and then searches it in order. If a code were
 * ever listed twice, the constant declared earlier would win.
 */
enum class DiskErrorCode(val code: Int, val message: String) {
    /**
     * Fallback that getErrorCode and toErrorCode return when no constant matches. For example,
     * 20006 and 99999 both give UNKNOWN. A code of -1 also matches this constant directly.
     */
    UNKNOWN(-1, "未知错误"),
    AccessTokenInvalid(20001, "访问令牌过期"),
    AccountInDebt(20002, "租户欠费"),
    AccountNotFound(20003, "租户云帐号未找到"),
    AKPolicyDenied(20004, "AccessKey Policy 禁止"),
    BadArchive(20005, "压缩文件损坏"),
    /**
     * 20006 has no constant, so a result carrying it maps to UNKNOWN.
     */
    ClearRecycleBinPartialSuccess(20007, "清空回收站部分成功"),
    ConcurrencyUpdateConflict(20008, "并发修改冲突"),
    CreateShareForbidden(20009, "禁止创建分享"),
    CrossAccountAccessForbidden(20010, "禁止跨租户访问"),
    CrossSubdomainAccessForbidden(20011, "禁止跨子域访问"),
    DriveTotalSizeLessThanUsedSize(20012, "修改drive的总使用量时，不允许修改为小于已使用量"),
    DriveTotalSizeNeed(20013, "有quota限制不能创建不限制大小的drive"),
    FileNotInRecycleBinCannotBeDelete(20014, "文件在回收站中不允许删除"),
    Forbidden(20015, "禁止"),
    ForbiddenDriveLocked(20016, "空间已经锁定"),
    ForbiddenFileInTheRecycleBin(20017, "文件在回收站中，禁止操作"),
    ForbiddenFileInTrashedFolder(20018, "回收站删除目录下的文件不支持单独恢复"),
    ForbiddenFileLocked(20019, "文件已经锁定"),
    ForbiddenUpload(20020, "禁止上传"),
    InternalError(20021, "内部错误"),
    InvalidAccountStatus(20022, "帐号状态非法"),
    InvalidFieldMissing(20023, "参数缺省"),
    InvalidFieldNotMatch(20024, "参数不匹配"),
    InvalidFieldNotSupported(20025, "请求参数不支持"),
    InvalidFieldOutOfRange(20026, "参数超过范围"),
    InvalidFieldWrongFormat(20027, "参数格式错误"),
    InvalidFileStatus(20028, "文件状态非法"),
    InvalidHeader(20029, "http header 非法"),
    InvalidJSONFormat(20030, "请求的JSON格式错误"),
    InvalidParameter(20031, "参数非法"),
    InvalidParameterEmpty(20032, "参数不能为空"),
    InvalidPassword(20033, "密码错误"),
    InvalidRapidProof(20034, "秒传证明非法"),
    InvalidResource(20035, "资源无效"),
    InvalidResourceAlreadyExist(20036, "资源已存在"),
    InvalidResourceNotEmpty(20037, "资源不为空"),
    InvalidResourceNotFound(20038, "资源未找到"),
    InvalidResourceStatus(20039, "资源状态非法"),
    InvalidResourceUnsupported(20040, "资源不支持"),
    InvalidUserStatus(20041, "用户状态非法"),
    LimitArchive(20042, "压缩文件大小超过配额"),
    LoginDenied(20043, "不允许登陆"),
    NeedChangePassword(20044, "需要修改密码"),
    NoPermissionToAccess(20045, "访问无权限"),
    NotFoundVideoPreviewInfo(20046, "转码信息不存在"),
    NotSupportedFileType(20047, "文件类型不支持"),
    OfficeEditNotEnabled(20048, "文档编辑开关未打开"),
    OfficePreviewNotEnabled(20049, "文档预览开关未打开"),
    OperationDenied(20050, "禁止操作"),
    OperationNotSupport(20051, "操作不支持"),
    ParentPathMappingExist(20052, "父目录已经存在同步映射"),
    PasswordTooSimple(20053, "密码不符合规则"),
    QuotaExceeded(20054, "超过配额"),
    RapidProofNeed(20055, "需要秒传证明"),
    ResourceExpired(20056, "资源已过期"),
    ShareLinkCancelled(20057, "共享链接已经取消"),
    ShareLinkContentInvalid(20058, "共享链接内容非法"),
    ShareLinkExpired(20059, "共享链接已过期"),
    ShareLinkGlobalDisabled(20060, "共享链接功能全局关闭"),
    ShareLinkTokenInvalid(20061, "共享链接令牌非法"),
    SignatureDoesNotMatch(20062, "签名不匹配"),
    StateConflict(20063, "状态冲突"),
    SubdomainNameExists(20064, "子域的名称已存在"),
    SubPathMappingExist(20065, "同步目录映射已存在"),
    Timeout(20066, "超时"),
    TooManyRequests(20067, "请求超过流控"),
    UserForbidShare(20068, "用户禁止分享"),
    UserNotVerified(20069, "用户未实名认证"),
    UserRightsForbidden(20070, "用户权益禁止"),
    VideoPreviewWaitAndRetry(20071, "正在转码中，请等待并重试"),
    NotFoundParentFileId(20072, "父目录不存在"),
    NotFoundFileId(20073, "文件不存在"),
    InvalidParameterFileId(20074, "文件ID为空"),
    DriveNotInitialized(20075, "云盘未初始化"),
    SpaceNotInitialized(20076, "空间未初始化"),
    /**
     * 20077 also has no constant, so it resolves to UNKNOWN as well.
     */
    DISK_NotFound_UploadId(20078, "upload_id不存在"),
    DISK_PreHashMatched(20079, "预秒传匹配成功")

}
