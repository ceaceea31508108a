/*
 * Keeps one shared object whose fields each hold a single callback, so that one screen can
 * register a listener and another can later fetch it and call it. A sender reaches a receiver by
 * calling getInstance, then the getter for the slot, then the method that slot's interface
 * declares; nothing in this class calls a callback itself. Registration has to come before the
 * fetch, since each getter only reads its field and there is no queue of earlier notifications.
 * All shared state lives in the fields of that single instance, and the nested interfaces only fix
 * which arguments each slot carries, in which order and under which method name.
 */
package com.obrevio.android.onemore.util;

import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.HistoryRecord2;
import com.obrevio.android.onemore.model.Record;
import com.obrevio.android.onemore.model.RecordItem;

import java.util.List;

/**
 * Singleton holder of the callbacks that screens register so they can notify each other.
 */
public class AppRegistry {
    /**
     * The one shared instance, created by getInstance. Every callback stored in the fields below
     * stays reachable for as long as this object does.
     */
    private static AppRegistry instance;
    /**
     * Each field holds at most one callback. A setter replaces whatever was stored before, so when
     * two screens register the same kind, only the one registered last is reached. Every field
     * starts as null and stays null until its setter runs.
     */
    private ItemRangeHandler itemRangeHandler;
    /**
     * Ten slots here hold types whose only method is onRefresh(): the eight listed at
     * PullRefreshHandler plus LoadMoreHandler and ReloadHandler. Filling this one leaves the other
     * nine as they were, so a callback registered with setListRefreshHandler is reached only
     * through getListRefreshHandler.
     */
    private ListRefreshHandler listRefreshHandler;
    /**
     * ErrorHandler and FailureHandler take (int select, String, String) through invoke, and
     * StatusHandler and StatusChangeHandler take the same kinds through handle. Each of the four
     * has its own field, so a value sent through this slot reaches only a callback registered with
     * setErrorHandler, never one stored in the other three.
     */
    private ErrorHandler errorHandler;
    private SyncRefreshHandler syncRefreshHandler;
    private IconHandler iconHandler;
    private SwipeRefreshHandler swipeRefreshHandler;
    private LabelChangeHandler labelChangeHandler;
    /**
     * MenuAction is called through invoke(), like most actions here; the actions listed at
     * CloseAction use perform() instead, so a call copied from one action getter to another may
     * not compile until the method name is changed.
     */
    private MenuAction menuAction;
    private TagHandler tagHandler;
    private FocusAction focusAction;
    private ErrorTextHandler errorTextHandler;
    private NextAction nextAction;
    private CheckHandler checkHandler;
    private BackAction backAction;
    private TypeHandler typeHandler;
    private HomeAction homeAction;
    private CodeHandler codeHandler;
    /**
     * Holds the callback that takes two ints. ItemRangeHandler, PositionHandler and ScrollHandler
     * also carry ints but have their own fields and argument lists, so a value sent through any of
     * them never arrives here.
     */
    private RangeHandler rangeHandler;
    private CompleteHandler completeHandler;
    /**
     * Public, so it can be read or assigned directly as well as through setSizeHandler and
     * getSizeHandler. Both routes touch this same field.
     */
    public SizeHandler sizeHandler;
    private CommentHandler commentHandler;
    /**
     * ToggleHandler (boolean flag, int value) and CheckHandler (boolean expanded, int index) take
     * the same kinds in the same order but fill different slots. ToggleAction and
     * PauseToggleAction, despite the shared stem, are no-argument actions in fields of their own.
     */
    private ToggleHandler toggleHandler;
    private FailureHandler failureHandler;
    private ApplyAction applyAction;
    private ItemTextHandler itemTextHandler;
    /**
     * Public like sizeHandler: direct access and the recordHandler accessors share this one field.
     */
    public RecordHandler recordHandler;
    private HintHandler hintHandler;
    /**
     * Public like sizeHandler and recordHandler: direct access and the deleteHandler accessors
     * share this one field.
     */
    public DeleteHandler deleteHandler;
    private SearchHandler searchHandler;
    private LabelHandler labelHandler;
    /**
     * SelectHandler takes one String, SelectIndexHandler one int, ItemSelectHandler five values
     * and SelectAction none, called through perform(). The names share a stem, but nothing links
     * their fields: registering one leaves the other three unchanged.
     */
    private SelectHandler selectHandler;
    private CategoryHandler categoryHandler;
    private CountHandler countHandler;
    private UrlHandler urlHandler;
    private ItemSelectHandler itemSelectHandler;
    private ValueHandler valueHandler;
    private GenericAction genericAction;
    /**
     * Holds the one receiver of a Record with its RecordItem list. ListHandler carries an
     * EditorState and a List of HistoryRecord2 instead and lives in a separate field, so neither
     * receiver sees what is sent to the other.
     */
    private RecordListHandler recordListHandler;
    /**
     * ReloadAction is called through perform() with no argument, while ReloadHandler, in a
     * different field, is called through onRefresh(). The two never share a callback unless a
     * class implements both interfaces and is passed to both setters.
     */
    private ReloadAction reloadAction;
    private PositionHandler positionHandler;
    private IndexHandler indexHandler;
    private ReadyAction readyAction;
    private EditAction editAction;
    private PairHandler pairHandler;
    private SelectAction selectAction;
    private EntryUpdateHandler entryUpdateHandler;
    private ClearAction clearAction;
    private EntryDetailHandler entryDetailHandler;
    /**
     * DeleteAction takes no argument and runs through perform(). DeleteHandler takes a String
     * through invoke and is a public field, so the two delete slots are filled and read
     * independently of each other.
     */
    private DeleteAction deleteAction;
    private ProgressHandler progressHandler;
    private UndoAction undoAction;
    private PullRefreshHandler pullRefreshHandler;
    /**
     * SyncHandler is called through handle(String), SyncAction through invoke() with no argument,
     * and SyncRefreshHandler through onRefresh(). These are three unrelated slots; a sync
     * notification sent to one is not seen by callbacks in the others.
     */
    private SyncHandler syncHandler;
    private ChangeAction changeAction;
    private ItemEditHandler itemEditHandler;
    private OptionHandler optionHandler;
    private ConfirmAction confirmAction;
    private ItemDetailHandler itemDetailHandler;
    private ShareHandler shareHandler;
    private DismissAction dismissAction;
    private KeyHandler keyHandler;
    private ColorNameHandler colorNameHandler;
    private StopAction stopAction;
    private StateHandler stateHandler;
    private ExportNameHandler exportNameHandler;
    private StartAction startAction;
    private PageHandler pageHandler;
    private NameChangeHandler nameChangeHandler;
    private ResetAction resetAction;
    private FilePathHandler filePathHandler;
    private MessageTextHandler messageTextHandler;
    private LoadAction loadAction;
    private UpdateAction updateAction;
    /**
     * ExportHandler and ExportNameHandler each carry one String and ExportRefreshHandler carries
     * nothing; all three are separate fields, so a sender must pick the getter that matches the
     * setter its receiver used.
     */
    private ExportHandler exportHandler;
    private ShowAction showAction;
    private SaveAction saveAction;
    private GroupHandler groupHandler;
    private StringPairHandler stringPairHandler;
    private PlayAction playAction;
    private FolderHandler folderHandler;
    private PageRefreshHandler pageRefreshHandler;
    private OpenDetailAction openDetailAction;
    private NoticeHandler noticeHandler;
    private ExportRefreshHandler exportRefreshHandler;
    private SyncAction syncAction;
    private AccountHandler accountHandler;
    /**
     * RefreshHandler is called through onRefresh(), while RefreshAction, stored in another field,
     * is called through invoke(). Both take no arguments, yet a callback set in one is invisible
     * to code that fetches the other.
     */
    private RefreshHandler refreshHandler;
    private ItemUpdateHandler itemUpdateHandler;
    private ResultHandler resultHandler;
    private EntryHandler entryHandler;
    private StatusChangeHandler statusChangeHandler;
    private OutputHandler outputHandler;
    private GridRefreshHandler gridRefreshHandler;
    private StatusHandler statusHandler;
    private TextHandler textHandler;
    private AttachAction attachAction;
    private ScanAction scanAction;
    private NameHandler nameHandler;
    private HideAction hideAction;
    private LaunchAction launchAction;
    private SpeakHandler speakHandler;
    private DetachAction detachAction;
    private RefreshAction refreshAction;
    private TimeHandler timeHandler;
    private ResumeAction resumeAction;
    private CloseAction closeAction;
    private DateHandler dateHandler;
    private CancelAction cancelAction;
    private QuadResultHandler quadResultHandler;
    /**
     * ColorHandler passes three ints named year, month and day, while ColorNameHandler passes a
     * single String. The slot name gives no hint of that argument list, so check the interface
     * before wiring a sender or receiver.
     */
    private ColorHandler colorHandler;
    private RetryAction retryAction;
    private TitleHandler titleHandler;
    private ImportHandler importHandler;
    private FinishAction finishAction;
    private OpenAction openAction;
    private FilterHandler filterHandler;
    private PauseAction pauseAction;
    private CompletionAction completionAction;
    private SubtitleHandler subtitleHandler;
    private PopupAction popupAction;
    private InputHandler inputHandler;
    private ExpandAction expandAction;
    private ImageHandler imageHandler;
    private CollapseAction collapseAction;
    private MessageHandler messageHandler;
    private TapAction tapAction;
    /**
     * ActionTask, LayoutAction, MoveAction, PauseToggleAction and ToggleAction are further
     * no-argument actions, each called through invoke(); their accessors and interfaces come after
     * the SyncHandler interface but behave like the earlier ones.
     */
    private ActionTask actionTask;
    private AddressHandler addressHandler;
    private BadgeHandler badgeHandler;
    private ContentHandler contentHandler;
    private DataHandler dataHandler;
    /**
     * EditHandler carries a single String through invoke, unlike ItemEditHandler with five values
     * through handle and EditAction with none through perform(). Each is a separate slot.
     */
    private EditHandler editHandler;
    private EmailHandler emailHandler;
    private LayoutAction layoutAction;
    private LinkHandler linkHandler;
    private ListHandler listHandler;
    private LoadMoreHandler loadMoreHandler;
    private MoveAction moveAction;
    private PauseToggleAction pauseToggleAction;
    private PhoneHandler phoneHandler;
    private ReloadHandler reloadHandler;
    /**
     * ScrollHandler passes three ints (index, fromPosition, toPosition) while PositionHandler
     * passes only fromPosition and toPosition, so a sender written for one argument count will not
     * compile against the other.
     */
    private ScrollHandler scrollHandler;
    private SelectIndexHandler selectIndexHandler;
    private ToggleAction toggleAction;
    private TokenHandler tokenHandler;

    /**
     * Creates the instance on the first call and returns that same object on every later call. A
     * callback stored through one call is therefore visible through any later one, from any
     * screen.
     */
    public static AppRegistry getInstance() {
        // The instance comes from the implicit no-argument constructor, so right after creation
        // every slot is null. Nothing in this class sets instance back to null, so once built, the
        // object and whatever its slots hold are kept for as long as the class stays loaded.
        if (instance == null) {
            instance = new AppRegistry();
        }
        return instance;
    }

    /**
     * Getters return whatever was last stored. That is null if the matching setter never ran or
     * was last given null, so check for null before invoking. A caller that keeps the returned
     * reference will not see a later replacement; fetch it again at the point of use.
     */
    public NoticeHandler getNoticeHandler() {
        return noticeHandler;
    }

    public KeyHandler getKeyHandler() {
        return keyHandler;
    }

    /**
     * Setters store the reference exactly as given, with no null check. Passing null clears the
     * slot. Apart from passing another callback, that is the only way to let go of a stored one.
     * Until then this object keeps the callback, and everything it refers to, reachable.
     */
    public void setUndoAction(UndoAction undoAction) {
        this.undoAction = undoAction;
    }

    /**
     * LabelChangeHandler and LabelHandler both declare invoke(String) but are separate slots.
     * Registering one never fills the other, and a caller of one never reaches a callback stored
     * in the other.
     */
    public void setLabelChangeHandler(LabelChangeHandler labelChangeHandler) {
        this.labelChangeHandler = labelChangeHandler;
    }

    public void setSyncAction(SyncAction syncAction) {
        this.syncAction = syncAction;
    }

    /**
     * ChangeAction carries no value. NameChangeHandler, LabelChangeHandler and StatusChangeHandler
     * carry values and have getters of their own, so a change announced through any of them does
     * not run the callback returned here.
     */
    public ChangeAction getChangeAction() {
        return changeAction;
    }

    public ScanAction getScanAction() {
        return scanAction;
    }

    public void setIndexHandler(IndexHandler indexHandler) {
        this.indexHandler = indexHandler;
    }

    public void setSearchHandler(SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void setOpenDetailAction(OpenDetailAction openDetailAction) {
        this.openDetailAction = openDetailAction;
    }

    public FolderHandler getFolderHandler() {
        return folderHandler;
    }

    public OpenAction getOpenAction() {
        return openAction;
    }

    public void setSelectAction(SelectAction selectAction) {
        this.selectAction = selectAction;
    }

    public void setFailureHandler(FailureHandler failureHandler) {
        this.failureHandler = failureHandler;
    }

    public void setLabelHandler(LabelHandler labelHandler) {
        this.labelHandler = labelHandler;
    }

    public NameChangeHandler getNameChangeHandler() {
        return nameChangeHandler;
    }

    public PairHandler getPairHandler() {
        return pairHandler;
    }

    public void setReloadAction(ReloadAction reloadAction) {
        this.reloadAction = reloadAction;
    }

    public void setErrorTextHandler(ErrorTextHandler errorTextHandler) {
        this.errorTextHandler = errorTextHandler;
    }

    public void setCategoryHandler(CategoryHandler categoryHandler) {
        this.categoryHandler = categoryHandler;
    }

    public ExportHandler getExportHandler() {
        return exportHandler;
    }

    public LaunchAction getLaunchAction() {
        return launchAction;
    }

    public void setGenericAction(GenericAction genericAction) {
        this.genericAction = genericAction;
    }

    public void setCodeHandler(CodeHandler codeHandler) {
        this.codeHandler = codeHandler;
    }

    public void setPositionHandler(PositionHandler positionHandler) {
        this.positionHandler = positionHandler;
    }

    public ColorHandler getColorHandler() {
        return colorHandler;
    }

    public CloseAction getCloseAction() {
        return closeAction;
    }

    public void setCountHandler(CountHandler countHandler) {
        this.countHandler = countHandler;
    }

    public void setGroupHandler(GroupHandler groupHandler) {
        this.groupHandler = groupHandler;
    }

    public void setSyncHandler(SyncHandler syncHandler) {
        this.syncHandler = syncHandler;
    }

    public MessageHandler getMessageHandler() {
        // MessageHandler and MessageTextHandler both carry one String through invoke but sit in
        // separate fields; a sender has to use the getter whose setter the receiver called.
        return messageHandler;
    }

    public FilePathHandler getFilePathHandler() {
        return filePathHandler;
    }

    public void setItemSelectHandler(ItemSelectHandler itemSelectHandler) {
        this.itemSelectHandler = itemSelectHandler;
    }

    public void setMessageTextHandler(MessageTextHandler messageTextHandler) {
        this.messageTextHandler = messageTextHandler;
    }

    public void setOptionHandler(OptionHandler optionHandler) {
        this.optionHandler = optionHandler;
    }

    public SubtitleHandler getSubtitleHandler() {
        return subtitleHandler;
    }

    public MenuAction getMenuAction() {
        return menuAction;
    }

    public void setSelectHandler(SelectHandler selectHandler) {
        this.selectHandler = selectHandler;
    }

    public void setToggleHandler(ToggleHandler toggleHandler) {
        this.toggleHandler = toggleHandler;
    }

    public void setPullRefreshHandler(PullRefreshHandler pullRefreshHandler) {
        this.pullRefreshHandler = pullRefreshHandler;
    }

    public AccountHandler getAccountHandler() {
        return accountHandler;
    }

    public NextAction getNextAction() {
        return nextAction;
    }

    public void setTimeHandler(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public void setRangeHandler(RangeHandler rangeHandler) {
        this.rangeHandler = rangeHandler;
    }

    public void setProgressHandler(ProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    public ConfirmAction getConfirmAction() {
        return confirmAction;
    }

    public FocusAction getFocusAction() {
        return focusAction;
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    public void setSizeHandler(SizeHandler sizeHandler) {
        this.sizeHandler = sizeHandler;
    }

    public void setExportRefreshHandler(ExportRefreshHandler exportRefreshHandler) {
        this.exportRefreshHandler = exportRefreshHandler;
    }

    public LoadAction getLoadAction() {
        return loadAction;
    }

    public ItemEditHandler getItemEditHandler() {
        return itemEditHandler;
    }

    public void setImportHandler(ImportHandler importHandler) {
        this.importHandler = importHandler;
    }

    public void setItemDetailHandler(ItemDetailHandler itemDetailHandler) {
        this.itemDetailHandler = itemDetailHandler;
    }

    public void setEntryHandler(EntryHandler entryHandler) {
        this.entryHandler = entryHandler;
    }

    public RefreshAction getRefreshAction() {
        return refreshAction;
    }

    public PageHandler getPageHandler() {
        return pageHandler;
    }

    public void setResetAction(ResetAction resetAction) {
        this.resetAction = resetAction;
    }

    public void setEntryDetailHandler(EntryDetailHandler entryDetailHandler) {
        this.entryDetailHandler = entryDetailHandler;
    }

    public ExportNameHandler getExportNameHandler() {
        return exportNameHandler;
    }

    public PlayAction getPlayAction() {
        return playAction;
    }

    public void setShowAction(ShowAction showAction) {
        this.showAction = showAction;
    }

    public void setRecordListHandler(RecordListHandler recordListHandler) {
        this.recordListHandler = recordListHandler;
    }

    public void setEntryUpdateHandler(EntryUpdateHandler entryUpdateHandler) {
        this.entryUpdateHandler = entryUpdateHandler;
    }

    public ColorNameHandler getColorNameHandler() {
        return colorNameHandler;
    }

    public CollapseAction getCollapseAction() {
        return collapseAction;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setSyncRefreshHandler(SyncRefreshHandler syncRefreshHandler) {
        this.syncRefreshHandler = syncRefreshHandler;
    }

    public void setResumeAction(ResumeAction resumeAction) {
        this.resumeAction = resumeAction;
    }

    public RetryAction getRetryAction() {
        return retryAction;
    }

    public TapAction getTapAction() {
        return tapAction;
    }

    public void setDismissAction(DismissAction dismissAction) {
        this.dismissAction = dismissAction;
    }

    public void setItemRangeHandler(ItemRangeHandler itemRangeHandler) {
        this.itemRangeHandler = itemRangeHandler;
    }

    public void setCancelAction(CancelAction cancelAction) {
        this.cancelAction = cancelAction;
    }

    public FinishAction getFinishAction() {
        // FinishAction and CompletionAction are both no-argument invoke() actions in separate
        // slots. A screen waiting on one is not reached by a sender that fetches the other.
        return finishAction;
    }

    public ApplyAction getApplyAction() {
        return applyAction;
    }

    public void setStringPairHandler(StringPairHandler stringPairHandler) {
        this.stringPairHandler = stringPairHandler;
    }

    public void setExpandAction(ExpandAction expandAction) {
        this.expandAction = expandAction;
    }

    public void setHomeAction(HomeAction homeAction) {
        this.homeAction = homeAction;
    }

    public PauseAction getPauseAction() {
        return pauseAction;
    }

    public QuadResultHandler getQuadResultHandler() {
        return quadResultHandler;
    }

    public void setTextHandler(TextHandler textHandler) {
        this.textHandler = textHandler;
    }

    public void setCompletionAction(CompletionAction completionAction) {
        this.completionAction = completionAction;
    }

    public void setBackAction(BackAction backAction) {
        this.backAction = backAction;
    }

    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    public SaveAction getSaveAction() {
        return saveAction;
    }

    public void setSpeakHandler(SpeakHandler speakHandler) {
        this.speakHandler = speakHandler;
    }

    public void setPopupAction(PopupAction popupAction) {
        this.popupAction = popupAction;
    }

    public void setDetachAction(DetachAction detachAction) {
        this.detachAction = detachAction;
    }

    public OutputHandler getOutputHandler() {
        return outputHandler;
    }

    public UpdateAction getUpdateAction() {
        return updateAction;
    }

    public void setStartAction(StartAction startAction) {
        this.startAction = startAction;
    }

    public void setHideAction(HideAction hideAction) {
        this.hideAction = hideAction;
    }

    public void setRecordHandler(RecordHandler recordHandler) {
        this.recordHandler = recordHandler;
    }

    public NameHandler getNameHandler() {
        return nameHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public void setDateHandler(DateHandler dateHandler) {
        this.dateHandler = dateHandler;
    }

    public void setAttachAction(AttachAction attachAction) {
        this.attachAction = attachAction;
    }

    public void setDeleteHandler(DeleteHandler deleteHandler) {
        this.deleteHandler = deleteHandler;
    }

    public StopAction getStopAction() {
        // The action returned here is run through perform(), while the StartAction from
        // getStartAction is run through invoke(); code driving both must call the right method on
        // each.
        return stopAction;
    }

    public RefreshHandler getRefreshHandler() {
        return refreshHandler;
    }

    public void setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    public void setPageRefreshHandler(PageRefreshHandler pageRefreshHandler) {
        this.pageRefreshHandler = pageRefreshHandler;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public TitleHandler getTitleHandler() {
        return titleHandler;
    }

    public void setFilterHandler(FilterHandler filterHandler) {
        this.filterHandler = filterHandler;
    }

    public void setReadyAction(ReadyAction readyAction) {
        this.readyAction = readyAction;
    }

    public ItemTextHandler getItemTextHandler() {
        return itemTextHandler;
    }

    public UrlHandler getUrlHandler() {
        return urlHandler;
    }

    public void setNoticeHandler(NoticeHandler noticeHandler) {
        this.noticeHandler = noticeHandler;
    }

    public void setListRefreshHandler(ListRefreshHandler listRefreshHandler) {
        this.listRefreshHandler = listRefreshHandler;
    }

    public CompleteHandler getCompleteHandler() {
        // A non-null result is called through handle(String), not invoke, which matters when the
        // receiver is a class implementing the interface by name rather than a lambda.
        return completeHandler;
    }

    public ValueHandler getValueHandler() {
        return valueHandler;
    }

    public void setChangeAction(ChangeAction changeAction) {
        this.changeAction = changeAction;
    }

    public void setKeyHandler(KeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    public CheckHandler getCheckHandler() {
        return checkHandler;
    }

    public GridRefreshHandler getGridRefreshHandler() {
        return gridRefreshHandler;
    }

    public void setFolderHandler(FolderHandler folderHandler) {
        this.folderHandler = folderHandler;
    }

    public void setScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
    }

    public TypeHandler getTypeHandler() {
        return typeHandler;
    }

    public StatusChangeHandler getStatusChangeHandler() {
        return statusChangeHandler;
    }

    public void setNameChangeHandler(NameChangeHandler nameChangeHandler) {
        this.nameChangeHandler = nameChangeHandler;
    }

    public void setOpenAction(OpenAction openAction) {
        this.openAction = openAction;
    }

    public IconHandler getIconHandler() {
        return iconHandler;
    }

    public ItemUpdateHandler getItemUpdateHandler() {
        return itemUpdateHandler;
    }

    public void setExportHandler(ExportHandler exportHandler) {
        this.exportHandler = exportHandler;
    }

    public void setPairHandler(PairHandler pairHandler) {
        this.pairHandler = pairHandler;
    }

    public EditAction getEditAction() {
        return editAction;
    }

    public HintHandler getHintHandler() {
        return hintHandler;
    }

    public StatusHandler getStatusHandler() {
        return statusHandler;
    }

    public void setColorHandler(ColorHandler colorHandler) {
        this.colorHandler = colorHandler;
    }

    public void setLaunchAction(LaunchAction launchAction) {
        this.launchAction = launchAction;
    }

    public ClearAction getClearAction() {
        return clearAction;
    }

    public CommentHandler getCommentHandler() {
        return commentHandler;
    }

    public SwipeRefreshHandler getSwipeRefreshHandler() {
        return swipeRefreshHandler;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setCloseAction(CloseAction closeAction) {
        this.closeAction = closeAction;
    }

    public DeleteAction getDeleteAction() {
        return deleteAction;
    }

    public TagHandler getTagHandler() {
        return tagHandler;
    }

    public SyncAction getSyncAction() {
        return syncAction;
    }

    public void setSubtitleHandler(SubtitleHandler subtitleHandler) {
        this.subtitleHandler = subtitleHandler;
    }

    public void setFilePathHandler(FilePathHandler filePathHandler) {
        this.filePathHandler = filePathHandler;
    }

    public UndoAction getUndoAction() {
        return undoAction;
    }

    public LabelChangeHandler getLabelChangeHandler() {
        return labelChangeHandler;
    }

    public OpenDetailAction getOpenDetailAction() {
        return openDetailAction;
    }

    public void setAccountHandler(AccountHandler accountHandler) {
        this.accountHandler = accountHandler;
    }

    public void setMenuAction(MenuAction menuAction) {
        this.menuAction = menuAction;
    }

    public IndexHandler getIndexHandler() {
        return indexHandler;
    }

    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    public LabelHandler getLabelHandler() {
        return labelHandler;
    }

    public void setConfirmAction(ConfirmAction confirmAction) {
        this.confirmAction = confirmAction;
    }

    public void setNextAction(NextAction nextAction) {
        this.nextAction = nextAction;
    }

    public SelectAction getSelectAction() {
        return selectAction;
    }

    public FailureHandler getFailureHandler() {
        return failureHandler;
    }

    public CategoryHandler getCategoryHandler() {
        return categoryHandler;
    }

    public void setLoadAction(LoadAction loadAction) {
        this.loadAction = loadAction;
    }

    public void setFocusAction(FocusAction focusAction) {
        this.focusAction = focusAction;
    }

    public ReloadAction getReloadAction() {
        return reloadAction;
    }

    public ErrorTextHandler getErrorTextHandler() {
        return errorTextHandler;
    }

    public PositionHandler getPositionHandler() {
        return positionHandler;
    }

    public void setRefreshAction(RefreshAction refreshAction) {
        this.refreshAction = refreshAction;
    }

    public void setItemEditHandler(ItemEditHandler itemEditHandler) {
        this.itemEditHandler = itemEditHandler;
    }

    public GenericAction getGenericAction() {
        return genericAction;
    }

    public CodeHandler getCodeHandler() {
        return codeHandler;
    }

    public SyncHandler getSyncHandler() {
        return syncHandler;
    }

    public void setExportNameHandler(ExportNameHandler exportNameHandler) {
        this.exportNameHandler = exportNameHandler;
    }

    public void setPageHandler(PageHandler pageHandler) {
        this.pageHandler = pageHandler;
    }

    public CountHandler getCountHandler() {
        return countHandler;
    }

    public GroupHandler getGroupHandler() {
        return groupHandler;
    }

    public OptionHandler getOptionHandler() {
        return optionHandler;
    }

    public void setColorNameHandler(ColorNameHandler colorNameHandler) {
        this.colorNameHandler = colorNameHandler;
    }

    public void setPlayAction(PlayAction playAction) {
        this.playAction = playAction;
    }

    public ItemSelectHandler getItemSelectHandler() {
        return itemSelectHandler;
    }

    public MessageTextHandler getMessageTextHandler() {
        return messageTextHandler;
    }

    public PullRefreshHandler getPullRefreshHandler() {
        return pullRefreshHandler;
    }

    public void setRetryAction(RetryAction retryAction) {
        this.retryAction = retryAction;
    }

    public void setCollapseAction(CollapseAction collapseAction) {
        this.collapseAction = collapseAction;
    }

    public SelectHandler getSelectHandler() {
        return selectHandler;
    }

    public ToggleHandler getToggleHandler() {
        return toggleHandler;
    }

    public ProgressHandler getProgressHandler() {
        return progressHandler;
    }

    public void setFinishAction(FinishAction finishAction) {
        this.finishAction = finishAction;
    }

    public void setTapAction(TapAction tapAction) {
        this.tapAction = tapAction;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public RangeHandler getRangeHandler() {
        return rangeHandler;
    }

    public ExportRefreshHandler getExportRefreshHandler() {
        return exportRefreshHandler;
    }

    public void setPauseAction(PauseAction pauseAction) {
        this.pauseAction = pauseAction;
    }

    public void setApplyAction(ApplyAction applyAction) {
        this.applyAction = applyAction;
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    public SizeHandler getSizeHandler() {
        return sizeHandler;
    }

    public EntryHandler getEntryHandler() {
        return entryHandler;
    }

    public void setShareHandler(ShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    public void setQuadResultHandler(QuadResultHandler quadResultHandler) {
        this.quadResultHandler = quadResultHandler;
    }

    public ImportHandler getImportHandler() {
        return importHandler;
    }

    public ItemDetailHandler getItemDetailHandler() {
        return itemDetailHandler;
    }

    public EntryDetailHandler getEntryDetailHandler() {
        return entryDetailHandler;
    }

    public void setOutputHandler(OutputHandler outputHandler) {
        this.outputHandler = outputHandler;
    }

    public void setSaveAction(SaveAction saveAction) {
        this.saveAction = saveAction;
    }

    public ResetAction getResetAction() {
        return resetAction;
    }

    public RecordListHandler getRecordListHandler() {
        return recordListHandler;
    }

    public EntryUpdateHandler getEntryUpdateHandler() {
        return entryUpdateHandler;
    }

    public void setNameHandler(NameHandler nameHandler) {
        this.nameHandler = nameHandler;
    }

    public void setUpdateAction(UpdateAction updateAction) {
        this.updateAction = updateAction;
    }

    public ShowAction getShowAction() {
        return showAction;
    }

    public SyncRefreshHandler getSyncRefreshHandler() {
        return syncRefreshHandler;
    }

    public HomeAction getHomeAction() {
        return homeAction;
    }

    public void setStopAction(StopAction stopAction) {
        this.stopAction = stopAction;
    }

    public void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public ResultHandler getResultHandler() {
        // ResultHandler passes a single String. QuadResultHandler sits in its own field and passes
        // four values, so neither result slot ever reaches the other's callback.
        return resultHandler;
    }

    public ItemRangeHandler getItemRangeHandler() {
        return itemRangeHandler;
    }

    public ResumeAction getResumeAction() {
        return resumeAction;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setRefreshHandler(RefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    public DismissAction getDismissAction() {
        return dismissAction;
    }

    public ExpandAction getExpandAction() {
        return expandAction;
    }

    public BackAction getBackAction() {
        return backAction;
    }

    public void setItemTextHandler(ItemTextHandler itemTextHandler) {
        this.itemTextHandler = itemTextHandler;
    }

    public void setTitleHandler(TitleHandler titleHandler) {
        this.titleHandler = titleHandler;
    }

    public StringPairHandler getStringPairHandler() {
        return stringPairHandler;
    }

    public CompletionAction getCompletionAction() {
        return completionAction;
    }

    public CancelAction getCancelAction() {
        return cancelAction;
    }

    public void setCompleteHandler(CompleteHandler completeHandler) {
        this.completeHandler = completeHandler;
    }

    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    public TextHandler getTextHandler() {
        return textHandler;
    }

    public PopupAction getPopupAction() {
        return popupAction;
    }

    public DetachAction getDetachAction() {
        return detachAction;
    }

    public void setCheckHandler(CheckHandler checkHandler) {
        this.checkHandler = checkHandler;
    }

    public void setValueHandler(ValueHandler valueHandler) {
        this.valueHandler = valueHandler;
    }

    public SpeakHandler getSpeakHandler() {
        return speakHandler;
    }

    public HideAction getHideAction() {
        return hideAction;
    }

    public RecordHandler getRecordHandler() {
        return recordHandler;
    }

    public void setTypeHandler(TypeHandler typeHandler) {
        this.typeHandler = typeHandler;
    }

    public void setGridRefreshHandler(GridRefreshHandler gridRefreshHandler) {
        this.gridRefreshHandler = gridRefreshHandler;
    }

    public StartAction getStartAction() {
        return startAction;
    }

    public AttachAction getAttachAction() {
        return attachAction;
    }

    public DeleteHandler getDeleteHandler() {
        return deleteHandler;
    }

    public void setIconHandler(IconHandler iconHandler) {
        this.iconHandler = iconHandler;
    }

    public void setStatusChangeHandler(StatusChangeHandler statusChangeHandler) {
        this.statusChangeHandler = statusChangeHandler;
    }

    public DateHandler getDateHandler() {
        return dateHandler;
    }

    public PageRefreshHandler getPageRefreshHandler() {
        return pageRefreshHandler;
    }

    public void setEditAction(EditAction editAction) {
        this.editAction = editAction;
    }

    public void setHintHandler(HintHandler hintHandler) {
        this.hintHandler = hintHandler;
    }

    public void setItemUpdateHandler(ItemUpdateHandler itemUpdateHandler) {
        this.itemUpdateHandler = itemUpdateHandler;
    }

    public ImageHandler getImageHandler() {
        return imageHandler;
    }

    public ReadyAction getReadyAction() {
        return readyAction;
    }

    public void setClearAction(ClearAction clearAction) {
        this.clearAction = clearAction;
    }

    public void setCommentHandler(CommentHandler commentHandler) {
        this.commentHandler = commentHandler;
    }

    public void setStatusHandler(StatusHandler statusHandler) {
        this.statusHandler = statusHandler;
    }

    public FilterHandler getFilterHandler() {
        return filterHandler;
    }

    public ListRefreshHandler getListRefreshHandler() {
        return listRefreshHandler;
    }

    public void setDeleteAction(DeleteAction deleteAction) {
        this.deleteAction = deleteAction;
    }

    public void setTagHandler(TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    public void setSwipeRefreshHandler(SwipeRefreshHandler swipeRefreshHandler) {
        this.swipeRefreshHandler = swipeRefreshHandler;
    }

    public void registerMarker(MarkerType markerType) {
    }

    /**
     * Action interfaces take no arguments. The slot an action is stored in is the only thing that
     * tells one notification from another.
     */
    public interface CompletionAction {
        /**
         * CompleteHandler, despite the similar name, takes a String through handle; this action
         * carries nothing and sits in its own field.
         */
        void invoke();
    }

    /**
     * OpenAction and OpenDetailAction are both no-argument invoke() actions. A callback registered
     * through setOpenAction never runs when a sender fetches through getOpenDetailAction.
     */
    public interface OpenAction {
        void invoke();
    }

    /**
     * Most handler interfaces here declare this same invoke(String) method. They are still
     * distinct types: a stored instance of one cannot be passed where another is expected, while
     * the same lambda expression fits any of them. The setter a lambda is passed to decides which
     * slot it fills.
     */
    public interface TitleHandler {
        /**
         * TitleHandler and SubtitleHandler each take one String in separate fields, so a screen
         * that shows both must register two callbacks.
         */
        void invoke(String value);
    }

    /**
     * The total time as an int, followed by distance, heart rate and kcal as strings. Like the
     * other multi-argument handlers, the meaning of each string is fixed only by its position.
     */
    public interface QuadResultHandler {
        /**
         * allTime is the only int. The three strings are handed on as the sender wrote them;
         * nothing in this class converts or checks them.
         */
        void invoke(int allTime, String distance, String heartRate, String kcal);
    }

    public interface CloseAction {
        /**
         * CloseAction is run through perform(). PlayAction, RetryAction, LoadAction, StopAction,
         * DeleteAction, ClearAction, SelectAction, EditAction, ReloadAction and GenericAction do
         * the same; every other action interface here declares invoke() instead.
         */
        void perform();
    }

    public interface RefreshAction {
        void invoke();
    }

    public interface LaunchAction {
        void invoke();
    }

    public interface ScanAction {
        void invoke();
    }

    /**
     * StatusHandler and StatusChangeHandler share this signature (an int code, then two strings)
     * but are stored in separate fields.
     */
    public interface StatusHandler {
        void handle(int code, String first, String second);
    }

    public interface StatusChangeHandler {
        void handle(int code, String first, String second);
    }

    /**
     * Takes text, a number and two strings. ItemDetailHandler and ItemEditHandler take the same
     * four plus a third string, so a sender cannot hand one argument list to both kinds.
     */
    public interface ItemUpdateHandler {
        /**
         * DataHandler declares the same String, int, String, String order through invoke, so one
         * lambda shape fits both, yet each is registered and fetched through its own accessors.
         */
        void handle(String text, int number, String first, String second);
    }

    public interface SyncAction {
        void invoke();
    }

    public interface OpenDetailAction {
        void invoke();
    }

    public interface PlayAction {
        void perform();
    }

    public interface SaveAction {
        void invoke();
    }

    public interface UpdateAction {
        void invoke();
    }

    public interface FilePathHandler {
        void invoke(String value);
    }

    /**
     * The String id comes first, then two ints named position and recordIndex. Both ints are
     * positional, so passing them swapped compiles and delivers each under the other's meaning.
     */
    public interface PageHandler {
        void invoke(String id, int position, int recordIndex);
    }

    public interface StateHandler {
        void invoke(String value);
    }

    public interface KeyHandler {
        void invoke(String value);
    }

    /**
     * ItemDetailHandler and ItemEditHandler have identical signatures but separate slots. A
     * callback registered as one is never reached through the other.
     */
    public interface ItemDetailHandler {
        void handle(String text, int number, String first, String second, String third);
    }

    public interface ItemEditHandler {
        void handle(String text, int number, String first, String second, String third);
    }

    /**
     * PullRefresh, SwipeRefresh, SyncRefresh, ListRefresh, GridRefresh, Refresh, ExportRefresh and
     * PageRefresh handlers all declare onRefresh() but fill eight separate slots. Invoking one
     * notifies only the callback in that slot.
     */
    public interface PullRefreshHandler {
        /**
         * A lambda expression gets exactly one target type, so one lambda object cannot fill two
         * of the onRefresh slots; registering in several needs a separate lambda per setter, or
         * one object whose class implements each interface.
         */
        void onRefresh();
    }

    /**
     * Two strings followed by a float. The float is the only non-string value and must come last.
     */
    public interface ProgressHandler {
        /**
         * The float arrives exactly as sent; nothing here clamps it to a range or checks it for
         * NaN.
         */
        void invoke(String first, String second, float value);
    }

    /**
     * Arguments are ordered String, String, int, String, String, int and mean only what their
     * position says. Swapping the two leading strings, or the last two strings, still compiles, so
     * a sender and receiver that disagree on order fail silently.
     */
    public interface EntryDetailHandler {
        void handle(String first, String second, int firstNumber, String third, String fourth, int secondNumber);
    }

    /**
     * The order is String, int, String, String, int, which differs from EntryDetailHandler. An
     * argument list written for one does not fit the other.
     */
    public interface EntryUpdateHandler {
        void handle(String first, int firstNumber, String second, String third, int secondNumber);
    }

    /**
     * PairHandler and StringPairHandler have the same two-string signature and are stored in
     * separate fields.
     */
    public interface PairHandler {
        void invoke(String first, String second);
    }

    public interface ReadyAction {
        void invoke();
    }

    /**
     * PositionHandler and SizeHandler both take three ints. The values are positional, and
     * swapping any two of them still compiles.
     */
    public interface PositionHandler {
        /**
         * Takes exactly two ints, fromPosition then toPosition. ScrollHandler adds an index in
         * front of the same pair, and SizeHandler takes a single String.
         */
        void invoke(int fromPosition, int toPosition);
    }

    /**
     * Declares no methods, so any class can implement it just to be accepted by registerMarker.
     */
    public interface MarkerType {}

    /**
     * Receives a Record together with a List of RecordItem. Nothing here copies the list, so
     * whatever list the sender passes reaches the receiver as the same object.
     */
    public interface RecordListHandler {
        /**
         * If the list is mutable, changes the receiver makes are visible to the sender afterwards,
         * and changes the sender makes later show through the receiver's reference too.
         */
        void handle(Record record, List<RecordItem> items);
    }

    public interface ValueHandler {
        void invoke(String value);
    }

    public interface UrlHandler {
        void invoke(String value);
    }

    public interface CategoryHandler {
        void invoke(String value);
    }

    public interface LabelHandler {
        void invoke(String value);
    }

    public interface DeleteHandler {
        void invoke(String value);
    }

    public interface RecordHandler {
        /**
         * Six positional values: folderId, id, an int type, name, createTime and an int count.
         * EntryHandler takes the last five in the same order without folderId, so an argument list
         * for one does not fit the other unchanged.
         */
        void invoke(String folderId, String id, int type, String name, String createTime, int count);
    }

    public interface ApplyAction {
        void invoke();
    }

    /**
     * The boolean comes first, then the int. Calls must follow that order.
     */
    public interface ToggleHandler {
        void handle(boolean flag, int value);
    }

    public interface SizeHandler {
        /**
         * Carries one String through invoke, like most handlers here; the public sizeHandler field
         * holds an instance of this type.
         */
        void invoke(String value);
    }

    /**
     * RangeHandler takes two ints and is stored in its own field.
     */
    public interface RangeHandler {
        void invoke(int first, int second);
    }

    public interface HomeAction {
        void invoke();
    }

    public interface BackAction {
        /**
         * BackAction, HomeAction and NextAction are each reached only through their own getter; a
         * screen that reacts to all three must register all three.
         */
        void invoke();
    }

    public interface NextAction {
        void invoke();
    }

    public interface FocusAction {
        void invoke();
    }

    public interface MenuAction {
        void invoke();
    }

    public interface SwipeRefreshHandler {
        void onRefresh();
    }

    public interface SyncRefreshHandler {
        void onRefresh();
    }

    public interface ListRefreshHandler {
        void onRefresh();
    }

    public interface TapAction {
        void invoke();
    }

    public interface CollapseAction {
        /**
         * CollapseAction and ExpandAction have identical no-argument signatures but separate
         * slots. One object can fill both only if its class implements both interfaces; otherwise
         * each setter needs its own lambda.
         */
        void invoke();
    }

    public interface ExpandAction {
        void invoke();
    }

    public interface PopupAction {
        void invoke();
    }

    public interface PauseAction {
        /**
         * PauseAction, ResumeAction and PauseToggleAction are three separate no-argument slots; a
         * notification sent through one does not reach callbacks registered in the others.
         */
        void invoke();
    }

    public interface FinishAction {
        void invoke();
    }

    public interface RetryAction {
        void perform();
    }

    public interface HideAction {
        void invoke();
    }

    public interface CancelAction {
        void invoke();
    }

    public interface ResumeAction {
        void invoke();
    }

    public interface DetachAction {
        void invoke();
    }

    public interface AttachAction {
        void invoke();
    }

    public interface GridRefreshHandler {
        void onRefresh();
    }

    public interface EntryHandler {
        /**
         * id, int type, name, createTime, int count, in that order. createTime is a String, so
         * nothing here checks its format before it reaches the receiver.
         */
        void invoke(String id, int type, String name, String createTime, int count);
    }

    public interface RefreshHandler {
        void onRefresh();
    }

    public interface ExportRefreshHandler {
        void onRefresh();
    }

    public interface PageRefreshHandler {
        void onRefresh();
    }

    public interface StringPairHandler {
        void invoke(String first, String second);
    }

    public interface ShowAction {
        void invoke();
    }

    public interface LoadAction {
        void perform();
    }

    public interface ResetAction {
        void invoke();
    }

    public interface StartAction {
        void invoke();
    }

    public interface StopAction {
        void perform();
    }

    public interface DismissAction {
        void invoke();
    }

    public interface ConfirmAction {
        /**
         * ConfirmAction, DismissAction and CancelAction are three separate no-argument invoke()
         * slots; a sender that reports each outcome needs a receiver registered in each one.
         */
        void invoke();
    }

    public interface ChangeAction {
        void invoke();
    }

    public interface UndoAction {
        void invoke();
    }

    public interface DeleteAction {
        void perform();
    }

    public interface ClearAction {
        void perform();
    }

    public interface SelectAction {
        void perform();
    }

    public interface EditAction {
        void perform();
    }

    /**
     * IndexHandler and CountHandler take a single int, SelectHandler a single String; each is
     * stored in its own field.
     */
    public interface IndexHandler {
        void invoke(int value);
    }

    public interface ReloadAction {
        void perform();
    }

    public interface GenericAction {
        void perform();
    }

    public interface ItemSelectHandler {
        /**
         * Five positional values: id, an int type, name, weight and createTime. weight is a String
         * between name and createTime, an order unlike EntryHandler's, where createTime follows
         * name directly and an int count comes last.
         */
        void invoke(String id, int type, String name, String weight, String createTime);
    }

    public interface CountHandler {
        void invoke(int value);
    }

    public interface SelectHandler {
        void invoke(String value);
    }

    public interface SearchHandler {
        void invoke(String value);
    }

    public interface HintHandler {
        void invoke(String value);
    }

    public interface ItemTextHandler {
        void invoke(String value);
    }

    public interface FailureHandler {
        /**
         * Has ErrorHandler's exact signature, so the same lambda text compiles for either setter,
         * but each call fills only its own slot.
         */
        void invoke(int select, String first, String second);
    }

    public interface CommentHandler {
        /**
         * CommentHandler, CompleteHandler and SyncHandler take one String like the invoke handlers
         * but name their method handle; a class that implements one of them directly must use that
         * name.
         */
        void handle(String value);
    }

    public interface CompleteHandler {
        void handle(String value);
    }

    public interface CodeHandler {
        void invoke(String value);
    }

    public interface TypeHandler {
        void invoke(String value);
    }

    public interface CheckHandler {
        /**
         * boolean expanded first, then int index: the same kinds and order as ToggleHandler, yet
         * stored and fetched separately.
         */
        void invoke(boolean expanded, int index);
    }

    public interface ErrorTextHandler {
        void invoke(String value);
    }

    public interface TagHandler {
        void invoke(String value);
    }

    public interface LabelChangeHandler {
        void invoke(String value);
    }

    public interface IconHandler {
        void invoke(String value);
    }

    public interface ErrorHandler {
        void invoke(int select, String first, String second);
    }

    /**
     * A string followed by two ints. This does not match RangeHandler, which takes only the two
     * ints.
     */
    public interface ItemRangeHandler {
        void handle(String text, int first, int second);
    }

    public interface MessageHandler {
        void invoke(String value);
    }

    public interface ImageHandler {
        void invoke(String value);
    }

    public interface InputHandler {
        void invoke(String value);
    }

    public interface SubtitleHandler {
        void invoke(String value);
    }

    public interface FilterHandler {
        void invoke(String value);
    }

    public interface ImportHandler {
        void invoke(String value);
    }

    public interface ColorHandler {
        /**
         * year, month and day are plain ints; nothing in this class checks their ranges, so the
         * receiver gets whatever the sender passes.
         */
        void invoke(int year, int month, int day);
    }

    public interface DateHandler {
        /**
         * DateHandler and TimeHandler each pass one String, unlike ColorHandler's three ints, so a
         * date sent here arrives as text in whatever form the sender wrote it.
         */
        void invoke(String value);
    }

    public interface TimeHandler {
        void invoke(String value);
    }

    public interface SpeakHandler {
        void invoke(String value);
    }

    public interface NameHandler {
        void invoke(String value);
    }

    public interface TextHandler {
        void invoke(String value);
    }

    public interface OutputHandler {
        void invoke(String value);
    }

    public interface ResultHandler {
        void invoke(String value);
    }

    public interface AccountHandler {
        void invoke(String value);
    }

    public interface NoticeHandler {
        void invoke(String value);
    }

    public interface FolderHandler {
        void invoke(String value);
    }

    public interface GroupHandler {
        void invoke(String value);
    }

    public interface ExportHandler {
        void invoke(String value);
    }

    public interface MessageTextHandler {
        void invoke(String value);
    }

    public interface NameChangeHandler {
        void invoke(String value);
    }

    public interface ExportNameHandler {
        void invoke(String value);
    }

    public interface ColorNameHandler {
        void invoke(String value);
    }

    public interface ShareHandler {
        void invoke(String value);
    }

    public interface OptionHandler {
        void invoke(String value);
    }

    public interface SyncHandler {
        void handle(String value);
    }
    public ActionTask getActionTask() {
        return actionTask;
    }

    public void setActionTask(ActionTask actionTask) {
        this.actionTask = actionTask;
    }

    public AddressHandler getAddressHandler() {
        return addressHandler;
    }

    public void setAddressHandler(AddressHandler addressHandler) {
        this.addressHandler = addressHandler;
    }

    public BadgeHandler getBadgeHandler() {
        return badgeHandler;
    }

    public void setBadgeHandler(BadgeHandler badgeHandler) {
        this.badgeHandler = badgeHandler;
    }

    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    public void setContentHandler(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    public DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setDataHandler(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public EditHandler getEditHandler() {
        return editHandler;
    }

    public void setEditHandler(EditHandler editHandler) {
        this.editHandler = editHandler;
    }

    public EmailHandler getEmailHandler() {
        return emailHandler;
    }

    public void setEmailHandler(EmailHandler emailHandler) {
        this.emailHandler = emailHandler;
    }

    public LayoutAction getLayoutAction() {
        return layoutAction;
    }

    public void setLayoutAction(LayoutAction layoutAction) {
        this.layoutAction = layoutAction;
    }

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    public ListHandler getListHandler() {
        return listHandler;
    }

    public void setListHandler(ListHandler listHandler) {
        this.listHandler = listHandler;
    }

    public LoadMoreHandler getLoadMoreHandler() {
        return loadMoreHandler;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public MoveAction getMoveAction() {
        return moveAction;
    }

    public void setMoveAction(MoveAction moveAction) {
        this.moveAction = moveAction;
    }

    public PauseToggleAction getPauseToggleAction() {
        return pauseToggleAction;
    }

    public void setPauseToggleAction(PauseToggleAction pauseToggleAction) {
        this.pauseToggleAction = pauseToggleAction;
    }

    public PhoneHandler getPhoneHandler() {
        return phoneHandler;
    }

    public void setPhoneHandler(PhoneHandler phoneHandler) {
        this.phoneHandler = phoneHandler;
    }

    public ReloadHandler getReloadHandler() {
        return reloadHandler;
    }

    public void setReloadHandler(ReloadHandler reloadHandler) {
        this.reloadHandler = reloadHandler;
    }

    public ScrollHandler getScrollHandler() {
        return scrollHandler;
    }

    public void setScrollHandler(ScrollHandler scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    public SelectIndexHandler getSelectIndexHandler() {
        return selectIndexHandler;
    }

    public void setSelectIndexHandler(SelectIndexHandler selectIndexHandler) {
        this.selectIndexHandler = selectIndexHandler;
    }

    public ToggleAction getToggleAction() {
        return toggleAction;
    }

    public void setToggleAction(ToggleAction toggleAction) {
        this.toggleAction = toggleAction;
    }

    public TokenHandler getTokenHandler() {
        return tokenHandler;
    }

    public void setTokenHandler(TokenHandler tokenHandler) {
        this.tokenHandler = tokenHandler;
    }

    public interface ActionTask {
        void invoke();
    }

    public interface AddressHandler {
        void invoke(String value);
    }

    public interface BadgeHandler {
        void invoke(String value);
    }

    public interface ContentHandler {
        void invoke(String value);
    }

    public interface DataHandler {
        /**
         * label, an int type, then two strings. The trailing strings are positional, so swapping
         * them compiles but delivers each under the other's meaning.
         */
        void invoke(String label, int type, String first, String second);
    }

    public interface EditHandler {
        void invoke(String value);
    }

    public interface EmailHandler {
        void invoke(String value);
    }

    public interface LayoutAction {
        void invoke();
    }

    public interface LinkHandler {
        void invoke(String value);
    }

    public interface ListHandler {
        /**
         * As with RecordListHandler, the list the sender passes is the same object the receiver
         * gets, since nothing here copies it.
         */
        void invoke(EditorState editorState, List<HistoryRecord2> records);
    }

    public interface LoadMoreHandler {
        /**
         * Called through onRefresh() like the refresh handlers, though it sits in its own
         * loadMoreHandler field.
         */
        void onRefresh();
    }

    public interface MoveAction {
        void invoke();
    }

    public interface PauseToggleAction {
        void invoke();
    }

    public interface PhoneHandler {
        void invoke(String value);
    }

    public interface ReloadHandler {
        void onRefresh();
    }

    public interface ScrollHandler {
        void invoke(int index, int fromPosition, int toPosition);
    }

    public interface SelectIndexHandler {
        /**
         * One int named position: the same shape as IndexHandler and CountHandler, yet each of the
         * three is filled and fetched independently.
         */
        void invoke(int position);
    }

    public interface ToggleAction {
        void invoke();
    }

    public interface TokenHandler {
        /**
         * Like every single-String handler here, the value passes straight from sender to
         * receiver; this class never reads or stores the value itself.
         */
        void invoke(String value);
    }
}
